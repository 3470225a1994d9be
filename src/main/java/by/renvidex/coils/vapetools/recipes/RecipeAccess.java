package by.renvidex.coils.vapetools.recipes;

/**
 * A calculation tab whose inputs can be saved as an item and filled from a saved one.
 */
public interface RecipeAccess<T> {

    /**
     * The item for the current inputs, or null while an input is invalid.
     */
    T getParam();

    void setParam(T param);
}
