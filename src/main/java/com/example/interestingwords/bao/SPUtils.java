/*
 * Saves and reads simple values in one private SharedPreferences file, so every method here shares
 * the same key set. put, remove and clear each open an editor, change it, and hand it to
 * SharedPreferencesCompat.apply to write. get chooses its typed getter from the class of the
 * default value, so the default decides how a key is read.
 */
package com.example.interestingwords.bao;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 工具类
 */
public class SPUtils {
    /**
     * Every method opens this same file, so renaming it leaves values saved under the old name
     * unread.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存key-value到文件
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key,value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到存储在文件里面的value
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return value  当前存储的value
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // With a null context the default is returned without touching storage.
        if (context==null){
            return defaultValue;
        }
        SharedPreferences shared = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must match the stored type. For example, a key saved as Integer 5 and read
        // with the String default "" makes getString throw ClassCastException.
        if (defaultValue instanceof String) {
            return shared.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return shared.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return shared.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return shared.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return shared.getLong(key, (Long) defaultValue);
        }
        // A null default, or one of another class such as Double, returns null whether or not the
        // key exists.
        return null;
    }

    /**
     * 删除文件中对应的key
     */
    public static void remove(Context context, String key){
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads. Null means Editor has no apply method, and apply
         * then always uses commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }
        /**
         * apply() queues the write and returns at once. When the method is missing, or invoking it
         * throws any of the caught exceptions, those errors are dropped and commit() writes
         * synchronously instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
            editor.commit();
        }
    }

}
