// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the adapter of a model class: the class named like the model with "_Table" appended,
 * built on the database that the model's @Table names (@Database gives its file name and
 * version). Databases and adapters are made on first use and kept until the next init.
 */
public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /**
     * Called once as the application starts. Databases opened under an earlier init are closed.
     */
    public static synchronized void init(Context context) {
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        modelAdapters.clear();
        FlowManager.context = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(modelClass);
        if (adapter == null) {
            if (context == null) {
                throw new IllegalStateException("FlowManager.init(Context) has not been called");
            }
            DatabaseDefinition database = getDatabase(modelClass.getAnnotation(Table.class).database());
            try {
                adapter = (ModelAdapter<T>) Class.forName(modelClass.getName() + "_Table", true, modelClass.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No adapter " + modelClass.getName() + "_Table", e);
            }
            database.addModelAdapter(adapter);
            modelAdapters.put(modelClass, adapter);
        }
        return adapter;
    }

    private static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            Database annotation = databaseClass.getAnnotation(Database.class);
            database = new DatabaseDefinition(context, annotation.name(), annotation.version());
            databases.put(databaseClass, database);
        }
        return database;
    }
}
