/*
 * Builds and shows the app's two-button dialogs from three custom content views: a title with a
 * message, a title with a list, and a bare tip. Each show method fills the view and gives a
 * close-only handler to any button or list whose listener is null. It then creates an empty
 * AlertDialog, shows it, and swaps its window content for the view at a fixed share of the screen
 * width. The latest dialog is kept in one static field, which dismiss() closes. The dialogX
 * helpers at the end pass string resources for specific confirmations, and each gives the right
 * button to the caller.
 */
package com.bradetec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;

import com.bradetec.R;
import com.bradetec.view.ViewListDialog;
import com.bradetec.view.ViewMessageDialog;
import com.bradetec.view.ViewTipDialog;
import com.box.utils.DeviceUtil;

public class DialogUtil {

	/**
	 * Holds only the dialog from the latest show call, because each show call overwrites it. If a
	 * second dialog is shown before the first is closed, dismiss() can close only the second. The
	 * field is null until a show method has run.
	 */
	private static Dialog dialog;

	/**
	 * A button given a non-null listener gets only that listener, so the listener must call
	 * dismiss() itself for the dialog to close. A button given null just closes the dialog. The
	 * context is cast to Activity for the width lookup, so it must be an Activity.
	 */
	public static void showTitleMessageLeftRightDialog(Context context,
			String title, String message, String buttonLeft,
			String buttonRight, OnClickListener buttonLeftListener,
			OnClickListener buttonRightListener) {
		ViewMessageDialog view = new ViewMessageDialog(context);
		view.setTitle(title);
		view.setMessage(message);
		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);

		}
		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);
		}
		// The AlertDialog is created empty and shown first. Setting the content view on its window
		// afterwards replaces the layout the dialog installs when shown, leaving only the custom
		// view.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		// The width is 90% of the screen's pixel width, truncated by the int cast: on a
		// 1080-pixel-wide screen this gives (int) 972.0 = 972.
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.9);
		window.setAttributes(params);
		window.setContentView(view);
		// AlertDialog sets this flag when its content has no text-input view, which keeps the soft
		// keyboard from showing. Clearing it lets any input field in the custom view open the
		// keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Same flow as the String overload, but the title, message and button labels are string
	 * resource ids handed to the view's setters.
	 */
	public static void showTitleMessageLeftRightDialog(Context context,
			int title, int message, int buttonLeft, int buttonRight,
			OnClickListener buttonLeftListener, OnClickListener buttonRightListener) {
		ViewMessageDialog view = new ViewMessageDialog(context);
		view.setTitle(title);
		view.setMessage(message);
		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);

		}

		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);

		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.9);
		window.setAttributes(params);
		window.setContentView(view);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Adds a list backed by the caller's adapter. With a null item listener, a tap on any row only
	 * closes the dialog. A supplied item listener must call dismiss() itself if the tap should
	 * close the dialog.
	 */
	public static void showTitleListLeftRightDialog(Context context,
			String title, ListAdapter adapter,
			OnItemClickListener listener, String buttonLeft,
			String buttonRight, OnClickListener buttonLeftListener,
			OnClickListener buttonRightListener) {
		ViewListDialog view = new ViewListDialog(context);
		view.setTitle(title);
		view.setListAdapter(adapter);
		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (listener == null) {
			view.setItemListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
				}
			});
		} else {
			view.setItemListener(listener);
		}
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);
		}

		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.9);
		window.setAttributes(params);
		window.setContentView(view);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Resource-id counterpart of the String list dialog, with the same flow and the same 90%
	 * width.
	 */
	public static void showTitleListLeftRightDialog(Context context,
			int title, ListAdapter adapter,
			OnItemClickListener listener, int buttonLeft,
			int buttonRight, OnClickListener buttonLeftListener,
			OnClickListener buttonRightListener) {
		ViewListDialog view = new ViewListDialog(context);
		view.setTitle(title);
		view.setListAdapter(adapter);

		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (listener == null) {
			view.setItemListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
				}
			});
		} else {
			view.setItemListener(listener);
		}
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);
		}

		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.9);
		window.setAttributes(params);
		window.setContentView(view);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * The tip dialog has no title and is narrower, at 80% of the screen width, so a 1080-pixel
	 * screen gives 864.
	 */
	public static void showTipLeftRightDialog(Context context, String tip,
			String buttonLeft, String buttonRight,
			OnClickListener buttonLeftListener,
			OnClickListener buttonRightListener) {
		ViewTipDialog view = new ViewTipDialog(context);
		view.setTip(tip);
		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);
		}
		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.8);
		window.setAttributes(params);
		window.setContentView(view);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Resource-id counterpart of the String tip dialog; every dialogX helper except
	 * dialogOrderCancel calls this overload.
	 */
	public static void showTipLeftRightDialog(Context context, int tip,
			int buttonLeft, int buttonRight,
			OnClickListener buttonLeftListener,
			OnClickListener buttonRightListener) {
		ViewTipDialog view = new ViewTipDialog(context);
		view.setTip(tip);
		view.setButtonLeftText(buttonLeft);
		view.setButtonRightText(buttonRight);
		if (buttonLeftListener == null) {
			view.setButtonLeftClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonLeftClick(buttonLeftListener);
		}

		if (buttonRightListener == null) {
			view.setButtonRightClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			view.setButtonRightClick(buttonRightListener);
		}
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = (int) (DeviceUtil.getWidthPixels((Activity) context) * 0.8);
		window.setAttributes(params);
		window.setContentView(view);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Closes the dialog stored by the latest show call, so a show call must have run first. Every
	 * default button and item handler above calls this.
	 */
	public static void dismiss() {
		dialog.dismiss();
	}

	/** 确认收货 */
	public static void dialogOrderReceive(Context context, OnClickListener listener) {
		// The left button gets null, so it only closes the dialog. The right button gets the
		// caller's listener, which must call dismiss() to close the dialog after acting.
		DialogUtil.showTipLeftRightDialog(context,
				R.string.dialog_order_receive_message, R.string.bt_no,
				R.string.bt_yes, null, listener);
	}

	public static void dialogOrderDelete(Context context, OnClickListener listener) {
		DialogUtil.showTipLeftRightDialog(context,
				R.string.dialog_order_delete_message, R.string.bt_no,
				R.string.bt_yes, null, listener);
	}

	public static void dialogPayGiveUp(Context context, OnClickListener listener) {
		showTipLeftRightDialog(context, R.string.dialog_pay_giveup,
				R.string.bt_no,
				R.string.bt_yes, null, listener);
	}

	/**
	 * 取消订单
	 * */
	public static void dialogOrderCancel(Context context,
			ListAdapter adapter, OnItemClickListener listener,
			OnClickListener confirm) {
		// Row taps go to listener, or just close the dialog when it is null. The left cancel
		// button only closes, while confirm takes the right button and must dismiss the dialog
		// itself.
		showTitleListLeftRightDialog(context, R.string.dialog_order_cancel_title,
				adapter, listener, R.string.bt_cancel, R.string.bt_sure, null,
				confirm);
	}

	/** 拨打电话 */
	public static void dialogCall(Context context, OnClickListener confirm) {
		DialogUtil.showTipLeftRightDialog(context, R.string.dialog_number,
				R.string.bt_cancel, R.string.bt_call, null, confirm);
	}

	/** 清空缓存 */
	public static void dialogClearCache(Context context,
			OnClickListener confirm) {
		DialogUtil.showTipLeftRightDialog(context, R.string.dialog_cache,
				R.string.bt_no, R.string.bt_yes, null, confirm);
	}
	/**删除地址*/
	public static void dialogDeteleAddress(Context context,
			OnClickListener confirm) {
		DialogUtil.showTipLeftRightDialog(context, R.string.dialog_delete_address,
				R.string.bt_cancel, R.string.bt_sure, null, confirm);
	}
	/** 退出登录 */
	public static void dialogQuitAccount(Context context,
			OnClickListener confirm) {
		DialogUtil.showTipLeftRightDialog(context, R.string.dialog_quit_account,
				R.string.bt_no, R.string.bt_yes, null, confirm);
	}
	/**确认删除笔记*/
	public static void dialogDeleteNote(Context context,
			OnClickListener confirm) {
		DialogUtil.showTipLeftRightDialog(context, R.string.dialog_delete_note,
				R.string.bt_cancel, R.string.bt_sure, null, confirm);
	}
}
