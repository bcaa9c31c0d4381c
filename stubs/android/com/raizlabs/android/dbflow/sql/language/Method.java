// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function over columns, e.g. SUM(`unread_count`).
 */
public class Method implements IProperty {
    private final String name;
    private final IProperty[] arguments;

    private Method(String name, IProperty... arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public static Method sum(IProperty... properties) {
        return new Method("SUM", properties);
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(name).append('(');
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) {
                query.append(", ");
            }
            query.append(arguments[i].getQuery());
        }
        return query.append(')').toString();
    }
}
