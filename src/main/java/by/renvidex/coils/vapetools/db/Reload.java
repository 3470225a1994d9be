package by.renvidex.coils.vapetools.db;

import android.content.Context;

/**
 * Opens the database at start-up, so its file and tables are ready before any screen reads them.
 */
public class Reload {

    private final Context context;

    public Reload(Context context) {
        this.context = context;
    }

    public void reload() {
        DbHelper.get(context).getWritableDatabase();
    }
}
