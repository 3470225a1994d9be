/*
 * Stores and applies user settings through the default SharedPreferences: the theme, the language,
 * and which drawer items are enabled. applySettings sets the theme and then the activity's
 * resource locale, and callers run it before inflating views. The menu helpers filter the master
 * menuItems order by per-item flags, producing parallel arrays of ids, labels and icons. Each
 * helper reads the flags again on every call.
 */
package by.renvidex.coils.vapetools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;


import java.util.Locale;

public class Setting {

    public static final String THEME_ATTR = "theme";
    public static final String LANG_ATTR = "lang";

    public static final String BLACK = "black";
    public static final String YELLOW = "yellow";

    public static final String RU = "ru";
    public static final String EN = "en";
    public static final String DE = "de";
    public static final String ES = "es";
    public static final String FR = "fr";

    public static final String MENU_COIL = "MENU_COIL";
    public static final String MENU_OHM_LAW = "MENU_OHM_LAW";
    public static final String MENU_LIQUID = "MENU_LIQUID";
    public static final String MENU_RECIPE = "MENU_RECIPE";
    public static final String MENU_MIX = "MENU_MIX";
    public static final String MENU_POWER = "MENU_POWER";
    public static final String MENU_CLOUD = "MENU_CLOUD";
    public static final String MENU_BATTERY = "MENU_BATTERY";
    public static final String MENU_UNIT = "MENU_UNIT";


    /**
     * This order is the index contract for label and icon arrays; MENU_POWER is defined but not
     * part of it.
     */
    public static final String[] menuItems = new String[]{MENU_COIL, MENU_OHM_LAW, MENU_LIQUID, MENU_RECIPE, MENU_MIX, MENU_CLOUD, MENU_BATTERY, MENU_UNIT};


    /**
     * Set current application theme
     */
    public static void setTheme(Context ctx, String theme) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = ref.edit();
        editor.putString(THEME_ATTR, theme);
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * Get current application theme. By default return black theme.
     *
     * @param ctx Context
     * @return current app theme
     */
    public static String getTheme(Context ctx) {
        // On API 19 and lower, the stored preference is ignored and black is always returned.
        if (Build.VERSION.SDK_INT > 19) {
            SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(ctx);
            return ref.getString(THEME_ATTR, BLACK);
        } else {
            return BLACK;
        }

    }

    public static void applyTheme(Activity activity) {
        String currentTheme = getTheme(activity.getApplicationContext());

        // If the stored value matches neither constant, setTheme is not called and the activity
        // keeps the theme declared for it.
        if (BLACK.equals(currentTheme)) {
            activity.setTheme(R.style.DarkAppTheme);
        }
        if (YELLOW.equals(currentTheme)) {
            activity.setTheme(R.style.LightAppTheme);
        }
    }

    public static void setLang(Context ctx, String lang) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = ref.edit();
        editor.putString(LANG_ATTR, lang);
        editor.commit();

    }

    public static String getLang(Context ctx) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // If no language was ever saved, falls back to the device's first system language.
        return ref.getString(LANG_ATTR, getDefaultLang(ctx));
    }

    public static void applyLang(Activity activity) {
        String currentLang = getLang(activity);
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(currentLang));
        } else {
            config.locale = new Locale(currentLang);
        }
        // Changes the activity's Resources in place, so strings loaded afterwards use the chosen
        // language.
        resources.updateConfiguration(config, dm);
    }

    private static String getDefaultLang(Context ctx) {
        // Uses system resources rather than the app's, so a locale applied by applyLang does not
        // affect the default.
        Configuration conf = Resources.getSystem().getConfiguration();

        // first system locale
        Locale clientLocale = ConfigurationCompat.getLocales(conf).get(0);
        return clientLocale.getLanguage();
    }


    public static void applySettings(Activity activity) {
        applyTheme(activity);
        applyLang(activity);
    }

    public static void saveMenuItemEnabled(Context context, String menuItem, boolean isEnabled) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = ref.edit();
        // The key is the item id plus a suffix, for example "MENU_COIL_enabled".
        editor.putBoolean(menuItem + "_enabled", isEnabled);
        editor.commit();
    }

    public static boolean isMenuItemEnabled(Context context, String menuItem) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(context);
        // Items with no saved flag count as enabled, so on first run all eight are shown.
        return ref.getBoolean(menuItem + "_enabled", true);
    }

    private static int getCountMenuItem(Context context){
        int count = 0;
        for (int i=0; i<menuItems.length; i++){
            if(isMenuItemEnabled(context, menuItems[i]))
                count++;
        }
        return count;
    }

    public static int[] selectMenuIcons(Context context, int[] icons) {
        // Compacts the array: with MENU_OHM_LAW disabled, icons[0] goes to res[0] and icons[2] to
        // res[1], giving seven entries.
        int[] res = new int[getCountMenuItem(context)];
        int index =0;
        for (int i=0; i<menuItems.length; i++){
            if(isMenuItemEnabled(context, menuItems[i])){
                // icons must be indexed in menuItems order and have at least menuItems.length
                // entries.
                res[index] = icons[i];
                index++;
            }
        }
        return res;
    }

    public static String[] selectMenuNames(Context context, String[] names) {

        String[] res = new String[getCountMenuItem(context)];
        int index =0;
        for (int i=0; i<menuItems.length; i++){
            if(isMenuItemEnabled(context, menuItems[i])){
                res[index] = names[i];
                index++;
            }
        }
        return res;
    }
    /**
     * Returns ids in the same compacted order as selectMenuNames and selectMenuIcons, which lets a
     * drawer position be mapped back to an id.
     */
    public static String[] getEnabledMenuItems(Context context) {

        String[] res = new String[getCountMenuItem(context)];
        int index =0;
        for (String menuItem: menuItems){
            if(isMenuItemEnabled(context, menuItem)){
                res[index] = menuItem;
                index++;
            }
        }
        return res;
    }
}
