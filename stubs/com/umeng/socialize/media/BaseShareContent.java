// Stand-in for Umeng share's share contents: the text, title, image and link one platform shares.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String content;
    private String title;
    private UMImage image;
    private String targetUrl;

    public abstract SHARE_MEDIA getPlatform();

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return title + " | " + content + " | " + image + " | " + targetUrl;
    }
}
