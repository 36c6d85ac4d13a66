// Stand-in for the umeng share SDK: keeps the content to share and "posts" it. The platforms' apps and
// servers are not here, so a post succeeds (code 200) when the content holds a text and a target URL,
// and sign-in is not available.
package com.umeng.socialize.controller;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
    private BaseShareContent shareContent;

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        shareContent = content;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        String text = shareContent == null ? null : shareContent.getShareContent();
        boolean ok = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(shareContent.getTargetUrl());
        listener.onComplete(platform, ok ? 200 : 40000, new SocializeEntity(text));
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onError(new SocializeException("sign-in not available: the share SDK is a stand-in"), platform);
    }
}
