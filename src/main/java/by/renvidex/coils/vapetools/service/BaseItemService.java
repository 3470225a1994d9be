package by.renvidex.coils.vapetools.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.db.DbHelper;
import by.renvidex.coils.vapetools.entity.BaseEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Saved items of one entity type, kept in that type's table of the app database as JSON.
 */
public abstract class BaseItemService<T extends BaseEntity> {

    private static final Gson GSON = new Gson();

    private final Context context;
    private final String table;
    private final Class<T> cls;

    protected BaseItemService(Context context, String table, Class<T> cls) {
        this.context = context;
        this.table = table;
        this.cls = cls;
    }

    /**
     * Newest first.
     */
    public List<T> findAll() {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = DbHelper.get(context).getReadableDatabase()
                .query(table, new String[]{"data"}, null, null, null, null, "update_time DESC")) {
            while (cursor.moveToNext()) {
                result.add(GSON.fromJson(cursor.getString(0), cls));
            }
        }
        return result;
    }

    /**
     * Stores the item as a new one, with a new uuid and the current time.
     */
    public void save(T item) {
        item.setUuid(UUID.randomUUID().toString());
        update(item);
    }

    public void update(T item) {
        item.setUpdateTime(System.currentTimeMillis());
        saveFromCloud(item);
        SyncService.needSync = true;
    }

    /**
     * Inserts or replaces the item as it is, keeping its update time.
     */
    public void saveFromCloud(T item) {
        ContentValues values = new ContentValues();
        values.put("uuid", item.getUuid());
        values.put("update_time", item.getUpdateTime());
        values.put("data", GSON.toJson(item));
        DbHelper.get(context).getWritableDatabase()
                .insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
