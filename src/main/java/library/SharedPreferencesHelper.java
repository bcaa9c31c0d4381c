/*
 * Reads and writes typed values in one preferences file named after the package, opening it on
 * every call through prefs. Objects are stored as Base64 text of their Java serialization through
 * setString. getObject reverses this and returns null when the key holds no string or the bytes
 * cannot be read back.
 */
package library;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用的唯一配置文件(包名_preferences). 未保存的键返回 "" / 0 / false / null.
 * 写入用 commit, 崩溃处理中写入的内容也能落盘.
 */
public final class SharedPreferencesHelper {

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // This is the name the platform gives the default shared preferences, so code using that
        // default sees the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously and returns a success flag, which is discarded here.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // long and float have no overload that takes a default; a missing key gives 0.
        return prefs(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        return prefs(context).getFloat(key, 0f);
    }

    public static void setFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    /**
     * 保存可序列化对象: Java 序列化后 Base64 存为字符串. 注意参数顺序(context, 对象, 键)
     */
    public static void setObject(Context context, Object value, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // ObjectOutputStream throws NotSerializableException when the object graph holds a
            // non-serializable type; the exception is logged and nothing is stored.
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Base64.DEFAULT inserts line breaks, which the decode in getObject accepts.
            setString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 setObject 保存的对象, 没有或无法还原时返回null
     */
    public static Object getObject(Context context, String key) {
        // the key may hold a value of another type under the same name (e.g. "diamonds", an int of DatingUser)
        Object stored = prefs(context).getAll().get(key);
        // Reading through getAll avoids the ClassCastException that getString throws when another
        // type is stored under the key; an empty string counts as missing.
        if (!(stored instanceof String) || ((String) stored).isEmpty()) {
            return null;
        }
        String text = (String) stored;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            // Reading back needs every class in the graph to be present with a compatible
            // serialVersionUID; otherwise the exception leads to null.
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
