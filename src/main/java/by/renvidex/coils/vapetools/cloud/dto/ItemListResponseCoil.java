/*
 * Concrete class, so a Class object can name a list response of Coil items.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Coil;

public class ItemListResponseCoil extends ItemListResponse<Coil> {
}
