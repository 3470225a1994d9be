/*
 * Holds the base server address and the REST paths that callers append to it. SyncService, for
 * example, joins SERVER_URL with a check, upload or download path. The check paths carry no
 * version segment, while the item upload and download paths sit under /rest/v4.
 */
package by.renvidex.coils.vapetools.cloud;

public class Urls {
    /**
     * The system property sync.server.url, when set, points the app at another server.
     */
    public static final String SERVER_URL = System.getProperty("sync.server.url", "https://sync.example");

    public static final String RECIPE_COMMENT_LIST = "/rest/recipe/commentlist";

    public static final String IMAGE_UPLOAD = "/rest/image/upload";
    public static final String IMAGE_DOWNLOAD = "/rest/image/download";

    public static final String RECIPE_LIKE = "/rest/recipe/like";
    public static final String RECIPE_UNLIKE = "/rest/recipe/unlike";
    public static final String RECIPE_COMMENT = "/rest/recipe/comment";

    /**
     * One check, upload and download path per entity type; SyncService passes each trio into its
     * shared sync method.
     */
    public static final String COIL_CHECK = "/rest/coil/check";
    public static final String LIQUID_CHECK = "/rest/liquid/check";
    public static final String MIX_CHECK = "/rest/mix/check";
    public static final String RECIPE_CHECK = "/rest/recipe/check";

    public static final String COIL_UPLOAD = "/rest/v4/coil/upload";
    public static final String LIQUID_UPLOAD = "/rest/v4/liquid/upload";
    public static final String MIX_UPLOAD = "/rest/v4/mix/upload";
    public static final String RECIPE_UPLOAD = "/rest/v4/recipe/upload";

    public static final String COIL_DOWNLOAD = "/rest/v4/coil/download";
    public static final String LIQUID_DOWNLOAD = "/rest/v4/liquid/download";
    public static final String MIX_DOWNLOAD = "/rest/v4/mix/download";
    public static final String RECIPE_DOWNLOAD = "/rest/v4/recipe/download";

    public static final String RECIPE_CLOUD_IDS = "/rest/recipe/cloud/ids";
    public static final String RECIPE_CLOUD_ENTITIES = "/rest/recipe/cloud/entities";

    public static final String IMAGE_CLOUD_IDS = "/rest/vimage/cloud/ids";
    public static final String IMAGE_CLOUD_ENTITIES = "/rest/vimage/cloud/entities";
    public static final String IMAGE_CLOUD_COMMENT_LIST = "/rest/recipe/commentList";

    public static final String VIMAGE_ADD = "/rest/vimage/add";
    public static final String VIMAGE_DELETE = "/rest/vimage/delete";
    public static final String IMAGE_LIKE = "/rest/vimage/like";
    public static final String IMAGE_UNLIKE = "/rest/vimage/unlike";
    /**
     * Same path string as RECIPE_COMMENT.
     */
    public static final String IMAGE_CLOUD_COMMENT = "/rest/recipe/comment";
}
