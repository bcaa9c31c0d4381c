// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query with its WHERE conditions (joined by AND), ORDER BY and LIMIT; the values of the
 * conditions are bound to "?" placeholders when it runs. orderBy and limit may come in any order.
 */
public class Where<T> {
    private final Select select;
    private final ModelAdapter<T> adapter;
    private final List<SQLOperator> conditions;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(Select select, ModelAdapter<T> adapter, List<SQLOperator> conditions) {
        this.select = select;
        this.adapter = adapter;
        this.conditions = new ArrayList<>(conditions);
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    /**
     * @return the rows as models, in an ArrayList
     */
    public List<T> queryList() {
        ArrayList<T> models = new ArrayList<>();
        FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * @return the first row as a model, or null when there is none
     */
    public T querySingle() {
        FlowCursor cursor = query(adapter.getDatabaseDefinition().getWritableDatabase());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return the first column of the first row as a long (0 when there is no row or it is NULL):
     * the number of rows for selectCountOf, the total for select(Method.sum(..))
     */
    public long count() {
        return count(adapter.getDatabaseDefinition().getWritableDatabase());
    }

    /**
     * @return for selectCountOf, whether the count is above 0; otherwise whether any row matches
     */
    public boolean hasData(DatabaseWrapper database) {
        if (select.isCountOf()) {
            return count(database) > 0;
        }
        FlowCursor cursor = query(database);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private long count(DatabaseWrapper database) {
        FlowCursor cursor = query(database);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    private FlowCursor query(DatabaseWrapper database) {
        StringBuilder query = new StringBuilder(select.getQuery())
                .append(" FROM ").append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            OperatorGroup.appendAll(conditions, query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        return database.rawQuery(query.toString(), args.toArray(new String[0]));
    }
}
