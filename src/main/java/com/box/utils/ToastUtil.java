/*
 * Shows short toasts in two ways: the show overloads create a toast at once on the calling thread,
 * from a given context or the application context in BaseApp, while showMessage hops through a new
 * thread onto the main looper and replaces whatever toast it showed before. Only showMessage
 * stores its toast in the shared static field, so dismiss cancels just that one.
 */
package com.box.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.box.base.BaseApp;

public class ToastUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showMessage.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    static Toast toast = null;
    static Object synObj = new Object();

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Here msg is a string resource id, not text.
     */
    public static void show(Context context, int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(final String msg) {
        Toast.makeText(BaseApp.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(final int msg) {
        Toast.makeText(BaseApp.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * len is passed straight through as the toast duration, such as Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showMessage(final String msg, final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            // Cancelling the previous toast first makes rapid calls replace the
                            // message rather than queue behind it.
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(BaseApp.context, msg, len);
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void showMessage(final int msg, final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(BaseApp.context, msg, len);
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
