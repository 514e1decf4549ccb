/*
 * Wraps one private SharedPreferences file. Rememberable objects are stored as Gson JSON under
 * their own key() and read back by class name, so get finds what remember wrote only when key()
 * returns the class's full name.
 */
package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;
import com.support.lib.util.GsonHelper;

/**
 * SharedPreferences 存取；可记住的对象以 JSON 存在自己的 key 下
 */
public class Pref {

    public interface Rememberable {
        String key();
    }

    public static SharedPreferences preferences() {
        return BaseApp.instance().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return preferences().edit();
    }

    public static <T extends Rememberable> T remember(T object) {
        // apply writes asynchronously: this process sees the new value at once, but it may reach
        // disk later.
        edit().putString(object.key(), GsonHelper.getGson().toJson(object)).apply();
        return object;
    }

    /**
     * 按类名读取，没有存过时返回 null
     */
    public static <T extends Rememberable> T get(Class<T> clazz) {
        String json = preferences().getString(clazz.getName(), null);
        return json == null ? null : GsonHelper.getGson().fromJson(json, clazz);
    }

    public static boolean getBoolean(String key, boolean... defaultValue) {
        // Varargs default: the first extra argument is used if one is given, otherwise false.
        return preferences().getBoolean(key, defaultValue.length > 0 && defaultValue[0]);
    }

    public static String getString(String key, String... defaultValue) {
        return preferences().getString(key, defaultValue.length > 0 ? defaultValue[0] : null);
    }
}
