// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition of a WHERE clause.
 */
public interface SQLOperator {

    /**
     * Appends the condition's SQL to query, with a "?" for each value, and adds the values in the
     * same order to args.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
