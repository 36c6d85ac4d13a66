// Stand-in for the umeng share SDK: what one platform is given to share (text, title, link, picture).
package com.umeng.socialize.media;

public class BaseShareContent {
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public void setShareContent(String text) {
        this.text = text;
    }

    public String getShareContent() {
        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareMedia(UMImage media) {
        this.media = media;
    }

    public void setShareImage(UMImage image) {
        this.media = image;
    }
}
