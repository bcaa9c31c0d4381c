// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts queries, e.g. SQLite.select().from(DBMessage.class).where(...).queryList().
 */
public class SQLite {

    /**
     * @param properties the columns to select; none selects all (*)
     */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    /**
     * Selects COUNT(*), or COUNT of the given columns.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }
}
