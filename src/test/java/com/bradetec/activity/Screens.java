/*
 * Helpers the screen tests use to read view text and lists, to replay activity starts and results
 * between Robolectric activities, and to pull lists up. read() and answered() go through the app's
 * shared request queue from BaseApp, so they see the same requests the screens send.
 */
package com.bradetec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.box.base.BaseApp;
import com.bradetec.TestApp;
import com.bradetec.activity.note.NoteTabTest;
import com.bradetec.net.BMListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Steps the shopping screens' tests share: moving between screens as the system does, and reading the server back. */
public final class Screens {

    /**
     * Lets a test pass any request method that takes a BMListener, such as Task::queryAddressTask,
     * to read().
     */
    public interface Read {
        void send(BMListener listener);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen the activity asked for, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails when the intent targets a different activity class, which catches wrong navigation
        // before the screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the second screen set back to the first screen. */
    public static void back(Activity from, Intent started, Activity to) {
        // Delivers the finished screen's result code and intent to the opener as the answer to the
        // started intent. The opener's onActivityResult then runs.
        ShadowActivity shadow = shadowOf(to);
        shadowOf(from).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    public static ListView list(View parent, int id) {
        // Unwraps the pull-to-refresh wrapper to its inner ListView. Tests index data rows from 1
        // because child 0 is the refresh header.
        return ((PullToRefreshListView) parent.findViewById(id)).getRefreshableView();
    }

    public static ListView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** Scrolls a pull-to-refresh list or grid to its end and pulls it from there. */
    public static void pullUp(View view) {
        AbsListView list = (AbsListView) ((PullToRefreshBase<?>) view).getRefreshableView();
        // Selecting the last item scrolls the list to its end, so the pull that follows starts
        // from the bottom. The short idle lets the scroll settle first.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NoteTabTest.pull(view, -390);
    }

    /** Whether every request sent so far has had its answer handled on the main looper. */
    public static boolean answered() {
        final int[] open = new int[1];
        // The filter counts each request still in the queue and returns false, so nothing is
        // cancelled. A count of zero means nothing is pending.
        BaseApp.requestManager.getRequestQueue().cancelAll(request -> {
            open[0]++;
            return false;
        });
        return open[0] == 0;
    }

    /** The answer of one of the app's own reads. */
    public static String read(Read read) {
        final String[] answer = new String[1];
        read.send(new BMListener() {
            @Override
            protected void success(String result) {
                answer[0] = result;
            }
        });
        // Only success stores a result, so an error answer leaves the slot null and the wait does
        // not end.
        TestApp.waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
