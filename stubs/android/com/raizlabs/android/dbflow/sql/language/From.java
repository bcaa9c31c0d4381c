// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Arrays;

/**
 * The FROM part of a query: the table of a model class.
 */
public class From<T> {
    private final Select select;
    private final ModelAdapter<T> adapter;

    From(Select select, Class<T> table) {
        this.select = select;
        this.adapter = FlowManager.getModelAdapter(table);
    }

    /**
     * @param conditions joined by AND
     */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(select, adapter, Arrays.asList(conditions));
    }
}
