// Stand-in for Umeng share's com.umeng.socialize.controller.UMSocialService. It keeps the content
// set for each platform, but no share or login service runs here: a share completes, on the main
// looper, with a status other than 200 and a login with an error.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    /** The status of a share that was not done. */
    private static final int NOT_SHARED = -1;

    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getPlatform(), content);
    }

    /**
     * Umeng's service sends the content set for the platform; here that content is only logged.
     */
    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        Log.d("UMSocialService", "not shared to " + platform + ": " + contents.get(platform));
        listener.onStart();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, NOT_SHARED, null);
            }
        });
    }

    /**
     * Umeng's service runs the platform's authorisation; here the listener gets onError, never
     * onComplete or onCancel.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SocializeException("no login service runs here"), platform);
            }
        });
    }
}
