/*
 * Concrete class, so a Class object can name a list response of Recipe items.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import by.renvidex.coils.vapetools.entity.Recipe;

public class ItemListResponseRecipe extends ItemListResponse<Recipe> {
}
