package by.renvidex.coils.vapetools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The database schema: one table per entity type, each row an entity's uuid, update time and its
 * fields as JSON.
 */
public class DbInitializier {

    public static final String[] TABLES = {"coil", "liquid", "mix", "recipe"};

    static final List<String> SCHEMA = new ArrayList<>();

    /**
     * Builds the CREATE statements once; DbHelper runs them each time it opens the database.
     */
    public static synchronized void init() {
        if (!SCHEMA.isEmpty()) {
            return;
        }
        for (String table : TABLES) {
            SCHEMA.add("CREATE TABLE IF NOT EXISTS " + table
                    + " (uuid TEXT PRIMARY KEY, update_time INTEGER, data TEXT)");
        }
    }
}
