/*
 * Maps entity objects to SQLite rows by reflection. columns() lists a class's stored fields under
 * snake_case names, and saveOrUpdate, findAll and count use that list to build, write and read the
 * table named after the class. Instances are cached per database file in OPEN, so repeated create
 * calls share one connection until it is closed. Only saveOrUpdate creates a table; reads on a
 * missing table return an empty list or 0. The public operations are synchronized on the instance
 * and wrap reflection and driver failures in DbException.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A small SQLite mapper: one table per entity class (named after the class), one column per
 * plain field (String, int, long, boolean; camelCase field -> snake_case column).
 * A field named {@code id} is the auto-increment row key.
 */
public final class DbUtils {
    /**
     * Keyed by the resolved file path rather than the given name; only create touches it, under
     * the class lock.
     */
    private static final Map<String, DbUtils> OPEN = new HashMap<>();
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating if needed) the named database of the app; one instance per file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = OPEN.get(path);
        // A cached instance whose database has been closed is replaced by a new connection instead
        // of being returned.
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, dbUtils);
        }
        return dbUtils;
    }

    /** All rows of the selector's table in its order; empty when the table does not exist. */
    public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
        Class<T> type = selector.getEntityType();
        List<T> rows = new ArrayList<>();
        // Checking first avoids a query error on a table that no save has created yet.
        if (!tableExists(type)) {
            return rows;
        }
        String orderBy = null;
        if (selector.getOrderColumn() != null) {
            // The order column must be one of the mapped names before it is concatenated into
            // ORDER BY; for example orderBy("createTime", …) fails here because the column is
            // create_time.
            if (!columns(type).containsKey(selector.getOrderColumn())) {
                throw new DbException("no column " + selector.getOrderColumn() + " in " + type.getSimpleName());
            }
            orderBy = selector.getOrderColumn() + (selector.isDesc() ? " DESC" : " ASC");
        }
        try (Cursor cursor = db.query(table(type), null, null, null, null, null, orderBy)) {
            // Entities need a no-argument constructor; it may be private, since access is forced.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                    // Columns the table lacks (index -1) and NULL values are skipped, leaving
                    // those fields at their constructor defaults.
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index >= 0 && !cursor.isNull(index)) {
                        column.getValue().set(entity, read(cursor, index, column.getValue().getType()));
                    }
                }
                rows.add(entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return rows;
    }

    /** Number of rows of the selector's table (0 when it does not exist). */
    public synchronized long count(Selector<?> selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableExists(type)) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table(type), null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the entity (id 0, or no id field) or updates the row with its id. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        try {
            // CREATE TABLE IF NOT EXISTS builds the table on the first save and leaves an existing
            // table's columns as they are.
            createTable(type);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Map.Entry<String, Field> column : columns(type).entrySet()) {
                // The id stays out of the values, so an update never rewrites the key and a plain
                // insert lets SQLite assign it.
                if ("id".equals(column.getKey())) {
                    idField = column.getValue();
                    continue;
                }
                Object value = column.getValue().get(entity);
                if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0, matching the INTEGER column and the nonzero
                    // test in read().
                    value = (Boolean) value ? 1 : 0;
                }
                // Values are put as strings; SQLite's INTEGER column affinity stores numeric text
                // such as "42" as an integer.
                values.put(column.getKey(), value == null ? null : value.toString());
            }
            // An id of 0 means not stored yet; the field may be int or long, so it is read through
            // Number.
            long id = idField == null ? 0 : ((Number) idField.get(entity)).longValue();
            // An update is tried only for a nonzero id; if no row has that id, update returns 0
            // and the entity is inserted keeping its id, so id 7 absent becomes row 7.
            if (id != 0 && db.update(table(type), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return;
            }
            if (id != 0) {
                values.put("id", id);
            }
            // A failed insert throws an SQLException, a RuntimeException, and ends up as
            // DbException.
            long rowId = db.insertOrThrow(table(type), null, values);
            if (idField != null) {
                // The assigned row id is written back, narrowed to int for an int field, so saving
                // the same object again updates instead of inserting a second row.
                idField.set(entity, idField.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Drops the entity's table if it exists. */
    public synchronized void dropTable(Class<?> type) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + table(type));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> type) {
        // sqlite_master holds the bare simple name, while the other queries use the quoted form
        // from table().
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{type.getSimpleName()})) {
            return cursor.moveToFirst();
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        String separator = "";
        for (Map.Entry<String, Field> column : columns(type).entrySet()) {
            Class<?> fieldType = column.getValue().getType();
            sql.append(separator).append(column.getKey()).append(' ');
            if ("id".equals(column.getKey())) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                // Every non-String column (int, long or boolean field) is declared INTEGER.
                sql.append(fieldType == String.class ? "TEXT" : "INTEGER");
            }
            separator = ", ";
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String table(Class<?> type) {
        // Quoting lets any class name pass as an identifier; classes with the same simple name in
        // different packages share one table.
        return '"' + type.getSimpleName() + '"';
    }

    /** Stored fields by column name, superclass fields included. */
    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = new LinkedHashMap<>();
        // Walks superclasses up to Object, so inherited fields become columns too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> fieldType = field.getType();
                // Only these four exact types are stored; boxed types such as Integer and every
                // other field type are ignored.
                boolean plain = fieldType == String.class || fieldType == int.class || fieldType == long.class || fieldType == boolean.class;
                if (plain && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    // The regex puts an underscore before each capital that follows a lower-case
                    // letter or digit, then lower-cases: userName becomes user_name, orderNo2Id
                    // becomes order_no2_id.
                    columns.put(field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT), field);
                }
            }
        }
        return columns;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == long.class) {
            return cursor.getLong(index);
        }
        // Only boolean reaches here, since columns() admits four types; any nonzero value reads as
        // true.
        return cursor.getInt(index) != 0;
    }
}
