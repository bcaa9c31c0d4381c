// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: only what the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One database file ("name.db") and its tables. Each table is created from its adapter's
 * getCreationQuery (CREATE TABLE IF NOT EXISTS) when the adapter joins and whenever the file is
 * created or its version raised; existing tables are not altered.
 */
public class DatabaseDefinition {
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final SQLiteOpenHelper openHelper;

    public DatabaseDefinition(Context context, String name, int version) {
        openHelper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
    }

    private synchronized void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : modelAdapters) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    synchronized void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.add(adapter);
        getWritableDatabase().execSQL(adapter.getCreationQuery());
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    void close() {
        openHelper.close();
    }
}
