/*
 * Declares the DBFlow database that both message tables belong to, giving its name and schema
 * version.
 */
package dbmodels;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * 数据库定义
 *
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;
}
