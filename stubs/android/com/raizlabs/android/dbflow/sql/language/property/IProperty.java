// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column or an expression over columns that a query can select or order by.
 */
public interface IProperty {

    /**
     * @return its SQL, e.g. `unread_count` or SUM(`unread_count`)
     */
    String getQuery();
}
