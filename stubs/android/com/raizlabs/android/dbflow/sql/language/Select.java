// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * The SELECT part of a query.
 */
public class Select {
    private final boolean countOf;
    private final IProperty[] properties;

    Select(boolean countOf, IProperty... properties) {
        this.countOf = countOf;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCountOf() {
        return countOf;
    }

    String getQuery() {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(", ");
            }
            columns.append(properties[i].getQuery());
        }
        if (properties.length == 0) {
            columns.append('*');
        }
        return "SELECT " + (countOf ? "COUNT(" + columns + ")" : columns.toString());
    }
}
