package by.renvidex.coils.vapetools.cloud.dto.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the entities asked for, and the ID token (or null) that the likes are read for.
 */
public class GetResourceRequest {

    private List<Long> ids = new ArrayList<>();
    private String token;

    public List<Long> getIds() {
        return ids;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
