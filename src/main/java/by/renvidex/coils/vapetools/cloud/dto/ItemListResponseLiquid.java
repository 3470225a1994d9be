/*
 * Concrete class, so a Class object can name a list response of Liquid items.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Liquid;

public class ItemListResponseLiquid extends ItemListResponse<Liquid> {
}
