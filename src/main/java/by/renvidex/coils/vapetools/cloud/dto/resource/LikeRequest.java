package by.renvidex.coils.vapetools.cloud.dto.resource;

/**
 * A like or unlike of the entity with the id by the token's user.
 */
public class LikeRequest {

    private String token;
    private long id;

    public LikeRequest(String token, long id) {
        this.token = token;
        this.id = id;
    }
}
