/*
 * Request body of a token and a list of uuids. It has setters only, so its fields are read only
 * when it is serialized.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import java.util.List;

public class ItemListRequest {

    private String token;
    private List<String> uuids;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }
}
