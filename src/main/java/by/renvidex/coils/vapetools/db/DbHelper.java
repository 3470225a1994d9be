package by.renvidex.coils.vapetools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database. The helper is kept per application context.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance;

    private final Context appContext;

    private DbHelper(Context appContext) {
        super(appContext, "vapetools.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized DbHelper get(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Tables missing from an existing file, e.g. one written by an older version, are created here.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        DbInitializier.init();
        for (String statement : DbInitializier.SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
