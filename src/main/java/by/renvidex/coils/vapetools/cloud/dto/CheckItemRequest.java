/*
 * Request body of an item type and a token. Both are set once in the constructor and read only
 * through getters.
 */
package by.renvidex.coils.vapetools.cloud.dto;

public class CheckItemRequest {

    private String type;
    private String token;

    public CheckItemRequest(String type, String token) {
        this.type = type;
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
