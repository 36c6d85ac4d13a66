// Stand-in for the umeng share SDK: what a finished share hands back, the text that was posted.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String shareMsg;

    public SocializeEntity(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public String getShareMsg() {
        return shareMsg;
    }
}
