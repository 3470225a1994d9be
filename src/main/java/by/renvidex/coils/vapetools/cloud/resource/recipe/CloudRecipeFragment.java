/*
 * Same wiring as the photo list, on the recipe endpoints: a RecipeAdapter, a ResourceLoader that
 * parses into RecipeResponse with this fragment as listener, and a first load from onViewCreated.
 * Rows carry no image, so a bind only sets the recipe's name and ingredients and rebinds the
 * likes.
 */
package by.renvidex.coils.vapetools.cloud.resource.recipe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.LikeBinder;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;
import by.renvidex.coils.vapetools.entity.Recipe;

/**
 * The cloud recipe list, the recipes synced by anyone: each row shows the name, the ingredients
 * and the likes.
 */
public class CloudRecipeFragment extends CloudResourceFragment {

    @Override
    protected CloudResourceAdapter getAdapter() {
        return new RecipeAdapter(getActivity());
    }

    @Override
    protected ResourceLoader getLoader() {
        return new ResourceLoader(getActivity(), this, Urls.RECIPE_CLOUD_IDS, Urls.RECIPE_CLOUD_ENTITIES,
                RecipeResponse.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the first load starts once the base class has had the
        // view.
        reloadList();
    }

    /**
     * Concrete class, so the loader's Class object carries the Recipe entity type for parsing.
     */
    public static class RecipeResponse extends GetResourceResponse<ResourceItem<Recipe>> {
    }

    private static class RecipeAdapter extends CloudResourceAdapter<Recipe, RecipeResponse> {

        RecipeAdapter(FragmentActivity context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflated only when there is no recycled row. Every field below is set on each
                // bind, so a reused row shows no stale text.
                view = lInflater.inflate(R.layout.item_cloud_recipe, parent, false);
            }
            ResourceItem<Recipe> item = entities.get(position);
            ((TextView) view.findViewById(R.id.recipeName)).setText(item.getEntity().getName());
            ((TextView) view.findViewById(R.id.recipeIngredients)).setText(item.getEntity().getIngredients());
            // Likes and unlikes go to the recipe endpoints. On success the binder updates this
            // same item.
            LikeBinder.bind(this, view, item, Urls.RECIPE_LIKE, Urls.RECIPE_UNLIKE);
            return view;
        }
    }
}
