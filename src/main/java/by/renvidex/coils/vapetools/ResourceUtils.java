package by.renvidex.coils.vapetools;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtils {

    /**
     * The resource id that the context's theme gives the attribute, or 0 when the theme has none.
     */
    public static int getResourceFromTheme(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
