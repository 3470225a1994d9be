package by.renvidex.coils.vapetools.recipes;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.service.RecipeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.UUID;

/**
 * Brings recipes of earlier versions into the recipe store.
 */
public class RecipesUtil {

    private final Context context;

    public RecipesUtil(Context context) {
        this.context = context;
    }

    /**
     * Moves the recipes of an old serialized recipes.bin list into the store, then deletes the file.
     * An unreadable file is kept.
     */
    @SuppressWarnings("unchecked")
    public void binToJson() {
        File file = new File(context.getFilesDir(), "recipes.bin");
        if (!file.exists()) {
            return;
        }
        RecipeService service = new RecipeService(context);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (Recipe recipe : (List<Recipe>) in.readObject()) {
                if (recipe.getUuid() == null) {
                    recipe.setUuid(UUID.randomUUID().toString());
                }
                service.saveFromCloud(recipe);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        file.delete();
    }

    /**
     * Gives each stored recipe that lacks a uuid or an update time one.
     */
    public void additionalUpdate() {
        RecipeService service = new RecipeService(context);
        for (Recipe recipe : service.findAll()) {
            if (recipe.getUuid() == null || recipe.getUpdateTime() == 0) {
                if (recipe.getUuid() == null) {
                    recipe.setUuid(UUID.randomUUID().toString());
                }
                service.update(recipe);
            }
        }
    }
}
