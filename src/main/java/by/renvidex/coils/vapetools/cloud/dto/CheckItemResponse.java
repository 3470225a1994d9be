package by.renvidex.coils.vapetools.cloud.dto;

import java.util.List;

/**
 * The uuid and last update time of each item the server holds for the token.
 */
public class CheckItemResponse extends BaseResponse {

    private List<OneItemCheck> items;

    public List<OneItemCheck> getItems() {
        return items;
    }

    public static class OneItemCheck {
        private String uuid;
        private long lastUpdate;

        public String getUuid() {
            return uuid;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }
    }
}
