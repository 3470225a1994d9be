package by.renvidex.coils;

import by.renvidex.coils.vapetools.R;

/**
 * Static members are reached through these fields' types, so the fields' values never matter.
 */
public class UR {
    public static R.array array;
    public static R.attr attr;
    public static R.color color;
    public static R.drawable drawable;
    public static R.id id;
    public static R.layout layout;
    public static R.menu menu;
    public static R.mipmap mipmap;
    public static R.string string;
    public static R.style style;
    public static R.styleable styleable;
}
