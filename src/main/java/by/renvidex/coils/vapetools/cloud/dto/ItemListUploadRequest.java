/*
 * Upload body of a token and a list of entities. The list is held as BaseEntity, so coils,
 * liquids, mixes and recipes can share one request type.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.BaseEntity;

import java.util.List;

public class ItemListUploadRequest {

    private String token;
    private List<BaseEntity> items;

    public void setToken(String token) {
        this.token = token;
    }

    public void setItems(List<BaseEntity> items) {
        this.items = items;
    }
}
