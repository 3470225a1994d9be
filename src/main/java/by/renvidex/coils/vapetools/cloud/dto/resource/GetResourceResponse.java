/*
 * Generic page of entities. Subclasses fix E, so their class can be handed to ResourceLoader for
 * parsing.
 */
package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.util.List;

public class GetResourceResponse<E> extends BaseResponse {

    private List<E> entities;

    public List<E> getEntities() {
        return entities;
    }
}
