// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a table. The conditions it makes compare the column with a value that is bound to a
 * "?" placeholder. The SQL names the column alone, without its table, so a property can be used in
 * a query on any table that has a column of that name.
 */
public class Property<T> implements IProperty {
    private final String columnName;

    /**
     * @param table the model class whose table has the column; the SQL does not name it
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(this, "=", value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(this, "!=", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(this, "<", value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(this, ">", value);
    }
}
