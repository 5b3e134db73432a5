package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Values are stored by their runtime type; get answers in the type
 * of its default, converting a value stored with another type (e.g. "12" read as int 12).
 */
public class SPUtils {
    public static final String FILE_NAME = "hmcinema_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value by its type; null removes the key. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored value in the type of defaultValue, or defaultValue if absent or unconvertible. */
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = sp(context).getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass() == value.getClass()) {
            return value;
        }
        if (defaultValue instanceof String) {
            return String.valueOf(value);
        }
        String text = String.valueOf(value).trim();
        try {
            if (defaultValue instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
            }
            if (defaultValue instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
            }
            if (defaultValue instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
            }
            if (defaultValue instanceof Boolean) {
                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
                if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                    return Boolean.valueOf(text);
                }
            }
        } catch (NumberFormatException e) {
            // Not a number: fall back to the default.
        }
        return defaultValue;
    }

    /** The login token saved at login, or "". */
    public static String getToken(Context context) {
        return (String) get(context, "token", "");
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
