/*
 * Stores recipes as JSON rows of the "recipe" table through the shared item service.
 */
package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Recipe;

public class RecipeService extends BaseItemService<Recipe> {

    public RecipeService(Context context) {
        super(context, "recipe", Recipe.class);
    }
}
