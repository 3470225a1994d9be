/*
 * Callback that receives a map of named parameter values.
 */
package by.renvidex.coils.vapetools.coils.listeners;

import java.util.Map;

public interface UpdateParamListener {
    void updateParam(Map<String, Object> param);
}
