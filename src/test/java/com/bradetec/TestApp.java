/*
 * Each test calls start() first. It cancels and stops the previous test's Volley queue, restarts
 * the backend on a free port, publishes its base URLs as system properties and clears the app's
 * static singletons by reflection. waitFor and settle pump the main looper in real time, because
 * replies come from other threads. login chains the session and member calls and returns once both
 * replies are stored.
 */
package com.bradetec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.http.RequestManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableMember;
import com.bradetec.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Test helpers: the replacement server on 127.0.0.1, the app's statics reset between tests, and a wait
 * that runs the main looper until a reply has been handled.
 */
public class TestApp {

    /**
     * Kept across tests so that the next start() can stop this server and cancel this queue before
     * replacing them.
     */
    private static BackendServer server;
    private static RequestQueue queue;

    /** Starts the replacement server with a fresh copy of its data, points the app at it and resets the app's statics. */
    public static BackendServer start() {
        // the previous test's requests still in flight are dropped, so none is answered in this test
        if (queue != null) {
            // A filter that accepts every request cancels all of them. No late reply is then
            // delivered into the next test's freshly reset state.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
        }
        // Remembered so that the next start() can cancel whatever this test leaves in flight.
        queue = RequestManager.getInstance().getRequestQueue();
        if (server != null) {
            server.stop();
        }
        // Port 0 leaves the choice of port to the system. The chosen port is read back through
        // getPort() for the URLs below.
        server = BackendServer.start(0, new File("stubs/backend/data.json"));
        System.setProperty("bradetec.server", "http://127.0.0.1:" + server.getPort() + "/ds/");
        System.setProperty("bradetec.logistics", "http://127.0.0.1:" + server.getPort() + "/rest/?");
        System.setProperty("bradetec.download", "http://127.0.0.1:" + server.getPort() + "/download/app.apk");
        // Each static is cleared so that its next use rebuilds it against the new server and data.
        // For example, Control.getDaoSession opens a new session once daoSession is null.
        reset("com.bradetec.data.UserData", "preferences");
        reset("com.bradetec.db.DBHelper", "instance");
        reset("com.bradetec.db.DBHelper", "mContext");
        reset("com.bradetec.app.Control", "daoSession");
        reset("com.box.net.NetProgress", "mAlertDialog");
        reset("com.bradetec.utils.DialogUtil", "dialog");
        reset("com.bradetec.activity.Main", "isExit");
        return server;
    }

    private static void reset(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // Static fields only, hence the null target. A boolean field gets false, because a
            // primitive cannot hold null; every other field becomes null.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails the test at once instead of leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, because replies come from real threads that looper time
        // does not advance.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting");
                }
                // idle() runs the main-thread work posted so far, such as Volley deliveries. The
                // short sleep lets the network threads make progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper handle what arrives within the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle handles whatever arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a member in through the app's own session and member reads, storing them as the sign-up screen does. */
    public static void login(final String mobile, String password) {
        // A one-element array lets the anonymous listeners set a flag that waitFor's condition
        // reads.
        final boolean[] done = new boolean[1];
        Task.getSessionTask(mobile, password, new BMListener() {
            @Override
            protected void success(String result) {
                UserBean bean = new Gson().fromJson(result, UserBean.class);
                UserData.setSession(bean.getSession());
                UserData.setSessionQuery(bean.getSessionQueryStringName());
                UserData.setIsLogin(true);
                UserData.setUserName(mobile);
                // Requested only after the session fields are stored, so the member read runs with
                // the logged-in state in place.
                Task.getMemberIdTask(mobile, new BMListener() {
                    @Override
                    protected void success(String result) {
                        ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
                                new TypeToken<ReadDataRspBean<TableMember>>() {
                                }.getType());
                        // The first data row is taken as the member for both the id and the
                        // picture id.
                        UserData.setId(bean.getDatas().get(0).getId());
                        UserData.setPicId(bean.getDatas().get(0).getPictureId());
                        done[0] = true;
                    }
                });
            }
        });
        // Both listeners run on the main thread, so this pumping is what lets them fire and set
        // the flag.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }
}
