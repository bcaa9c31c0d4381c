// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * One comparison of a column with a value, e.g. `id`=? with the id bound.
 */
public class Operator<T> implements SQLOperator {
    private final IProperty property;
    private final String operation;
    private final T value;

    public Operator(IProperty property, String operation, T value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(property.getQuery()).append(operation).append('?');
        args.add(toArgument(value));
    }

    /**
     * Booleans are stored as INTEGER 1 or 0. Numbers go as text; SQLite turns them back into
     * numbers because the columns compared have INTEGER affinity.
     */
    static String toArgument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
