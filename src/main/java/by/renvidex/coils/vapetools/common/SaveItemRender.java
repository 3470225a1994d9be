package by.renvidex.coils.vapetools.common;

/**
 * The line under a saved item's name in the saved list.
 */
public interface SaveItemRender<T> {
    String render(T item);
}
