// Stand-in for Umeng push's com.umeng.message.PushAgent: no push service runs here, so its calls
// do nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Registers nothing here, while Umeng's agent registers the device for push.
     */
    public void enable() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }
}
