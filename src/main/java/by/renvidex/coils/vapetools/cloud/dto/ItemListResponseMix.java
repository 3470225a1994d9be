/*
 * Concrete class, so a Class object can name a list response of Mix items.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Mix;

public class ItemListResponseMix extends ItemListResponse<Mix> {
}
