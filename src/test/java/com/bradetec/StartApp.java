/*
 * A command-line entry point that runs the Launch test through JUnit, prints each failure's trace
 * and exits with 0 on success or 1 otherwise. Launch follows each intent a screen starts, at most
 * ten hops, then waits for replies and prints the last screen's class and every visible text.
 */
package com.bradetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetec.activity.Guide;
import com.bradetec.activity.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app: the replacement server on 127.0.0.1 with its data file, the app pointed at it, then under
 * Robolectric App and the launcher Splash, the main looper run on through the screens it opens (on a first
 * start the guide's button is pressed, as the user does), and the screen reached printed.
 */
public class StartApp {

    public static void main(String[] args) {
        // Running Launch as a JUnit class lets Robolectric's runner build the Android environment,
        // which a plain main could not.
        Result result = JUnitCore.runClasses(Launch.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void launch() {
            TestApp.start();
            Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            // Ten hops bound the walk, so screens that keep starting one another cannot loop
            // forever. Each hop advances four seconds of looper time, so delayed starts fire.
            for (int step = 0; step < 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The guide starts nothing by itself, so its jump handler is called with a null
                // view, and the intent that produces is taken instead.
                if (next == null && activity instanceof Guide) {
                    ((Guide) activity).jump(null);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                // The intent is passed along so the next screen sees its extras.
                activity = Robolectric.buildActivity(classOf(next), next).setup().get();
                System.out.println("screen: " + activity.getClass().getName());
            }
            // Uses real time, not only looper time, so that replies from the server's threads
            // arrive and are handled before the texts are read.
            TestApp.settle(3000);
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("reached: " + activity.getClass().getName());
            System.out.println("texts:" + texts);
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> classOf(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void collect(View view, StringBuilder texts) {
            // A hidden view's whole subtree is skipped, so only what is on screen is printed, in
            // tree order.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append(" [").append(((TextView) view).getText()).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
