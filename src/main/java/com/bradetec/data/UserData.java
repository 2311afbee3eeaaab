/*
 * Keeps the signed-in user's session values, names, id, login flag and two picture and ad ids in
 * one preferences store named after the app package. Every accessor calls init first, which
 * creates the store lazily from App.context, so App.context must be set before the first call.
 */
package com.bradetec.data;

import com.bradetec.app.App;
import com.box.base.BasePreferences;

public class UserData {

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreadable through the new one.
     */
    private static final String SESSION = "Session";

    private static final String SESSION_QUERY = "SessionQueryStringName";

    private static final String PERSON_NAME = "PersonName";

    private static final String USERNAME = "username";

    private static final String ID = "id";

    private static final String ISLOGIN = "isLogin";

    private static final String PIC_ID = "pictureId";

    private static final String AD_ID = "ad_id";

    /**
     * Shared by every accessor; created once by init and reused afterwards.
     */
    private static BasePreferences preferences;

    private static void init() {
        // Creation happens only while the field is null, so later calls reuse the same store and
        // never read App.context again.
        if (preferences == null) {
            preferences = new BasePreferences(App.context, App.context.getPackageName());
        }
    }

    /**
     * Session
     *
     * @return
     */
    public static String getSession() {
        init();
        return preferences.getString(SESSION);
    }

    public static void setSession(String value) {
        init();
        preferences.setString(SESSION, value);
    }

    /**
     * Session参数
     *
     * @return
     */
    public static String getSessionQuery() {
        init();
        return preferences.getString(SESSION_QUERY);
    }

    public static void setSessionQuery(String value) {
        init();
        preferences.setString(SESSION_QUERY, value);
    }

    /**
     * 个人名称
     *
     * @return
     */
    public static String getPersonName() {
        init();
        return preferences.getString(PERSON_NAME);
    }

    public static void setPersonName(String value) {
        init();
        preferences.setString(PERSON_NAME, value);
    }

    /**
     * 用户名称
     *
     * @return
     */
    public static String getUserName() {
        init();
        return preferences.getString(USERNAME);
    }

    public static void setUserName(String value) {
        init();
        preferences.setString(USERNAME, value);
    }

    /**
     * ID
     *
     * @return
     */
    public static String getId() {
        init();
        return preferences.getString(ID);
    }

    public static void setId(String value) {
        init();
        preferences.setString(ID, value);
    }

    /**
     * 是否登录了
     *
     * @return
     */
    public static boolean isLogin() {
        init();
        // Defaults to false, so a fresh install or cleared app data reads as logged out.
        return preferences.getBoolean(ISLOGIN, false);
    }

    public static void setIsLogin(boolean value) {
        // Only the flag changes; session, id and name values stay as they are and must be set or
        // cleared separately.
        init();
        preferences.setBoolean(ISLOGIN, value);
    }

    public static String getPicId() {
        init();
        return preferences.getString(PIC_ID);
    }

    public static void setPicId(String value) {
        init();
        preferences.setString(PIC_ID, value);
    }

    public static String getAdId() {
        init();
        return preferences.getString(AD_ID);
    }

    public static void setAdId(String value) {
        init();
        preferences.setString(AD_ID, value);
    }
}
