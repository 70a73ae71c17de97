// Stand-in for xUtils' DbUtils (com.lidroid.xutils, not served by any registry): keeps objects in a
// SQLite database through Android's SQLiteOpenHelper. A class's table is made from its fields
// (strings, numbers, booleans, dates; one column per field, named like it) when the first object
// is saved; values always travel as parameters. One instance per database name.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteOpenHelper helper;

    private DbUtils(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context, dbName);
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    private SQLiteDatabase db() throws DbException {
        try {
            return helper.getWritableDatabase();
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                put(values, field.getName(), field.get(entity));
            }
            db().insertOrThrow(tableName(type), null, values);
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query((Class<T>) selector.getEntityType(), selector.getWhereClause(), selector.getWhereArgs());
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableExists(tableName(entityType));
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
    }

    /** Drops every table of the database; this DbUtils stays usable. */
    public void dropDb() throws DbException {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            execNonQuery("DROP TABLE IF EXISTS " + quote(table));
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            db().execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
        List<T> result = new ArrayList<>();
        String table = tableName(type);
        // A table that does not exist yet gives an empty list in this stub, unlike xUtils, whose
        // findAll gives null in that case.
        if (!tableExists(table)) {
            return result;
        }
        Cursor cursor;
        try {
            cursor = db().query(quote(table), null, where, args, null, null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
        List<Field> fields = columns(type);
        if (fields.isEmpty()) {
            throw new DbException("no columns in " + type.getName());
        }
        for (int i = 0; i < fields.size(); i++) {
            Class<?> t = fields.get(i).getType();
            String sqlType = t == String.class || t == char.class || t == Character.class ? "TEXT"
                    : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL"
                    : "INTEGER";
            sql.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName())).append(' ').append(sqlType);
        }
        execNonQuery(sql.append(')').toString());
    }

    private boolean tableExists(String table) throws DbException {
        Cursor cursor = db().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getName().replace('.', '_');
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** The fields stored as columns: instance fields of the storable types, superclasses included. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !storable(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class || t == Date.class;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == Date.class) return new Date(cursor.getLong(index));
        String s = cursor.getString(index);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }
}
