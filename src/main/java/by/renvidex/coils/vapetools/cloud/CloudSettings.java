/*
 * Reads and writes four sync switches in the app's default SharedPreferences. Every getter goes
 * through get, which falls back to true, so nothing saved means everything syncs. saveSettings
 * writes all four switches together.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Which item types sync with the cloud; each is on until saved otherwise.
 */
public class CloudSettings {

    /**
     * These are the preference keys. Renaming one resets that switch to its default of true for
     * anyone who saved it.
     */
    private static final String SYNC_COIL = "sync_coil";
    private static final String SYNC_LIQUID = "sync_liquid";
    private static final String SYNC_MIX = "sync_mix";
    private static final String SYNC_RECIPE = "sync_recipe";

    public static boolean isSyncCoil(Context ctx) {
        return get(ctx, SYNC_COIL);
    }

    public static boolean isSyncLiquid(Context ctx) {
        return get(ctx, SYNC_LIQUID);
    }

    public static boolean isSyncMix(Context ctx) {
        return get(ctx, SYNC_MIX);
    }

    public static boolean isSyncRecipe(Context ctx) {
        return get(ctx, SYNC_RECIPE);
    }

    public static void saveSettings(Context ctx, boolean coil, boolean liquid, boolean mix, boolean recipe) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(SYNC_COIL, coil)
                .putBoolean(SYNC_LIQUID, liquid)
                .putBoolean(SYNC_MIX, mix)
                .putBoolean(SYNC_RECIPE, recipe)
                .commit();
    }

    private static boolean get(Context ctx, String key) {
        SharedPreferences ref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return ref.getBoolean(key, true);
    }
}
