package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.BaseEntity;

import java.util.List;

/**
 * Downloaded items; each subclass fixes the entity type they are read as.
 */
public class ItemListResponse<T extends BaseEntity> extends BaseResponse {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
