/*
 * Recipe screen in the calc-and-save tabs: RecipeEdit holds one ingredients text, and each saved
 * recipe is listed under its name with its first ingredients line.
 */
package by.renvidex.coils.vapetools.recipeview;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.CalcTabFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.RecipeService;

/**
 * Recipes: the ingredients text edited in the first tab, the saved recipes in the second.
 */
public class RecipeFragment extends CalcSaveTabsFragment<Recipe> {

    @Override
    protected boolean isSaveBtnVisible() {
        return true;
    }

    @Override
    protected String[] getInfoStrs() {
        return getResources().getStringArray(R.array.recipe_info);
    }

    @Override
    protected BaseItemService<Recipe> getItemService() {
        return new RecipeService(getContext());
    }

    @Override
    protected SaveItemRender<Recipe> getItemRender() {
        // Only the first line of the ingredients shows under the name; null ingredients render as
        // an empty line.
        return r -> r.getIngredients() == null ? "" : r.getIngredients().split("\n")[0];
    }

    @Override
    protected Fragment getCalcFragment() {
        return new RecipeEdit();
    }

    /**
     * The ingredients text.
     */
    public static class RecipeEdit extends CalcTabFragment implements RecipeAccess<Recipe> {

        public RecipeEdit() {
            // No field ids are passed, so no watcher is attached and update() runs only once, at
            // creation.
            super(R.layout.fragment_recipe_edit);
        }

        private TextView ingredients() {
            return view.findViewById(R.id.ingredients);
        }

        @Override
        public Recipe getParam() {
            // Unlike the other calc tabs this never returns null: an empty text still gives a
            // recipe with empty ingredients.
            Recipe r = new Recipe();
            r.setIngredients(ingredients().getText().toString());
            return r;
        }

        @Override
        public void setParam(Recipe r) {
            // Null ingredients show as an empty field.
            ingredients().setText(r.getIngredients());
        }

        /**
         * Nothing to compute; the text itself is the result.
         */
        @Override
        protected void update() {
        }
    }
}
