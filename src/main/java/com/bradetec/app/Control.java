/*
 * Opens one greenDAO session on the database "bradetec-db" on the first call and gives every later
 * caller that same static session. The helper gets the application context, so the static session
 * never keeps the caller's context.
 */
package com.bradetec.app;

import android.content.Context;

import de.greenrobot.daoexample.DaoMaster;
import de.greenrobot.daoexample.DaoSession;

/**
 * 数据库会话
 */
public class Control {

	private static DaoSession daoSession;

	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "bradetec-db", null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}
}
