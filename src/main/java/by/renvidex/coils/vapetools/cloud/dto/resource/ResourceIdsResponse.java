package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.util.List;

/**
 * Every id of the list, newest first.
 */
public class ResourceIdsResponse extends BaseResponse {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }
}
