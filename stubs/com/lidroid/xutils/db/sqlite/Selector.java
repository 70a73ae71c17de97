// Stand-in for xUtils' Selector (com.lidroid.xutils, not served by any registry): which class's
// table DbUtils.findAll reads, and an optional condition "column op value" (the value is passed as
// a query parameter, never written into the SQL).
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Selector {

    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "like", "not like"));

    private final Class<?> entityType;
    private String whereClause;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        String operator = op.trim().toLowerCase(Locale.ROOT);
        if (!OPERATORS.contains(operator) || !columnName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("unsupported condition: " + columnName + " " + op);
        }
        if (value == null) {
            throw new IllegalArgumentException("no value for " + columnName);
        }
        whereClause = "\"" + columnName + "\" " + operator + " ?";
        whereArgs = new String[] {value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString()};
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The condition with a "?" for its value, or null for all rows. */
    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
