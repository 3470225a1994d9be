package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

/**
 * The entity's like count after a like or unlike.
 */
public class LikeResponse extends BaseResponse {

    private int likes;

    public int getLikes() {
        return likes;
    }
}
