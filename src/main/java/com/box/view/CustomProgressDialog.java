/*
 * Spinner dialog shown during network calls, created only through createDialog with a fixed style
 * and layout. A static field remembers the newest dialog, so setTitile can change its message
 * without a reference to it.
 */
package com.box.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.box.R;

/**
 * 网络请求时显示的转圈进度框
 */
public class CustomProgressDialog extends Dialog {

	/** The dialog made last, whose message setTitile sets. */
	private static CustomProgressDialog customProgressDialog;

	private CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// Replaces any earlier remembered dialog, so setTitile affects only the newest one.
		customProgressDialog = new CustomProgressDialog(context);
		customProgressDialog.setContentView(R.layout.custom_progress_dialog);
		return customProgressDialog;
	}

	public static void setTitile(String title) {
		if (customProgressDialog != null) {
			// The layout must contain a TextView with id android.R.id.message; it is looked up on
			// every call.
			TextView tv_message = (TextView) customProgressDialog.findViewById(android.R.id.message);
			tv_message.setText(title);
		}
	}
}
