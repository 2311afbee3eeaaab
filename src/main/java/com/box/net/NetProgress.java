/*
 * Keeps at most one progress dialog for the whole app in a static field. Showing a new dialog
 * first dismisses the previous one, and dismissDialog clears the field, so calling it again does
 * nothing.
 */
package com.box.net;

import android.app.Dialog;
import android.content.Context;

import com.box.view.CustomProgressDialog;

public class NetProgress {

	private static Dialog mAlertDialog = null;

	public static void dismissDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
		mAlertDialog = null;
	}

	public static void showProgressDialog(Context context) {
		dismissDialog();
		mAlertDialog = CustomProgressDialog.createDialog(context);
		mAlertDialog.setCancelable(true);
		
		mAlertDialog.show();
	}
	
	public static void showProgressDialog(Context context,String title) {
		dismissDialog();
		mAlertDialog = CustomProgressDialog.createDialog(context);
		CustomProgressDialog.setTitile(title);
		mAlertDialog.setCancelable(true);
		mAlertDialog.show();
	}
}
