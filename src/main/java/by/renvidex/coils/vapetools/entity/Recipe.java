package by.renvidex.coils.vapetools.entity;

/**
 * A recipe: its name and its ingredients as text. Serializable, as older versions kept recipes in
 * a serialized list.
 */
public class Recipe extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String ingredients;

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }
}
