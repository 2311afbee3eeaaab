package com.box.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用来保存一些数据信息
 * 1, Preferences--保存基本类型的数据(如String、int、float、boolean等类型数据)
 */
public class BasePreferences {

    /**
     * Every setter commits right away; writes are never batched across calls.
     */
    private SharedPreferences sharedPreferences;

    public BasePreferences(Context context) {
        // The file name comes from BaseApp.context, not from the context argument, so BaseApp must
        // already be created. Every instance built this way shares the one file named after the
        // package.
        sharedPreferences = context.getSharedPreferences(BaseApp.context.getPackageName(), Context.MODE_PRIVATE);
    }

    public BasePreferences(Context context, String name) {
        // Instances given the same name read and write the same file.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 字符串保存
     *
     * @param key   关键字
     * @param value 值
     */
    public void setString(String key, String value) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        prefsWriter.commit();
    }

    /**
     * 获取字符串
     *
     * @param key 关键字
     * @return
     */
    public String getString(String key) {
        // A missing key returns the empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @param key    关键字
     * @param defVal 值
     * @return
     */
    public String getString(String key, String defVal) {
        return sharedPreferences.getString(key, defVal);
    }

    /**
     * 保存布尔型数据
     *
     * @param key  关键字
     * @param isTure 值
     */
    public void setBoolean(String key, Boolean isTure) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putBoolean(key, isTure);
        prefsWriter.commit();
    }

    /**
     * 获取布尔型数据
     *
     * @param key 关键字
     * @return
     */
    public boolean getBoolean(String key) {
        // A missing key returns false, the same as a stored false.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取布尔型数据
     *
     * @param key    关键字
     * @param defval 值
     * @return
     */
    public boolean getBoolean(String key, boolean defval) {
        return sharedPreferences.getBoolean(key, defval);
    }

    /**
     * 保存整型数据
     *
     * @param key   关键字
     * @param value 值
     */
    public void setInt(String key, int value) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putInt(key, value);
        prefsWriter.commit();
    }

    /**
     * 获取整型数据
     *
     * @param key 关键字
     * @return
     */
    public int getInt(String key) {
        // A missing key returns -1, so a stored -1 cannot be told apart from an absent key.
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * 获取整型数据
     *
     * @param key   关键字
     * @param value 值
     * @return
     */
    public int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }

    /**
     * 保存float数据
     *
     * @param key   关键字
     * @param value 值
     */
    public void setFloat(String key, float value) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putFloat(key, value);
        prefsWriter.commit();
    }

    /**
     * 获取float数据
     *
     * @param key 关键字
     * @return
     */
    public float getFloat(String key) {
        // A missing key returns -1, the same as a stored -1.
        return sharedPreferences.getFloat(key, -1);
    }

    /**
     * 获取float数据
     *
     * @param key   关键字
     * @param value 值
     * @return
     */
    public float getFloat(String key, float value) {
        return sharedPreferences.getFloat(key, value);
    }

    /**
     * 保存long型数据
     *
     * @param key   关键字
     * @param value 值
     */
    public void setLong(String key, long value) {
        SharedPreferences.Editor prefsWriter = sharedPreferences.edit();
        prefsWriter.putLong(key, value);
        prefsWriter.commit();
    }

    /**
     * 获得long型数据
     *
     * @param key 关键字
     * @return
     */
    public long getLong(String key) {
        // A missing key returns -1, so a stored -1 looks the same as no value.
        return sharedPreferences.getLong(key, -1);
    }

    /**
     * 获得long型数据
     *
     * @param key   关键字
     * @param value 值
     * @return
     */
    public long getLong(String key, long value) {
        return sharedPreferences.getLong(key, value);
    }

}
