/*
 * Wraps one Umeng UMSocialService for sharing and third-party login from a given Activity. The
 * constructor registers handlers for the SINA, QQ, QZONE, WEIXIN and WEIXIN_CIRCLE platforms.
 * setShareContent either copies the link to the clipboard, or loads a platform-specific content
 * object into the controller and returns the platform, and share then posts that loaded content.
 * The login methods start OAuth on the same controller and turn its callbacks into ILoginCall
 * events.
 */
package cn.caltavel.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import cn.caltavel.common.TypeInterface;

public class SharedAndLoginUtil {
    /**
     * Used as the context for handlers, images and the clipboard, and as the activity for OAuth.
     */
    private  Activity mActivity;


    /**
     * share posts through this same controller, so setShareContent has to run on this instance
     * first with the matching type.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    /**
     * Exposed so callers such as ExcuShareUtils.share can return the controller after posting.
     */
    public UMSocialService getmController() {
        return mController;
    }

    public SharedAndLoginUtil(Activity mActivity) {
        this.mActivity = mActivity;
        configPlatforms();
    }

    /**
     * Runs from the constructor, so every instance is configured before any share or login call.
     */
    private void configPlatforms() {
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        // SINA uses a handler set on the controller's config, while the others register themselves
        // with addToSocialSDK.
        mController.getConfig().setSsoHandler(sinaSsoHandler);

        addQQQZonePlatform();

        addWXPlatform();
    }

    /**
     * The QQ and QZONE handlers share one app id and key.
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }


    /**
     * Two handlers with the same credentials: the second, with setToCircle(true), serves
     * WEIXIN_CIRCLE and the first serves WEIXIN.
     */
    private void addWXPlatform() {
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";

        UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }


    /**
     * @param type 1 QQ, 2 QZone, 3 WeChat circle, 4 WeChat, 6 copy link, other Sina
     * @return the platform to share to, or null when the link was only copied
     */
     public SHARE_MEDIA setShareContent(String shareTitle, String shareContent, String shareImageUrl, String shareUrl, String type) {
        // Each branch builds a content object with text, title, target link and image, sets it on
        // mController, and returns the matching SHARE_MEDIA. Only the copy branch returns null,
        // and it sets no share media. Types are compared with equals against the
        // TypeInterface.ShareType constants, so a null type also falls to the SINA branch.
        SHARE_MEDIA share_media = null;
        UMImage urlImage = new UMImage(mActivity, shareImageUrl);
        if (TypeInterface.ShareType.COPY.equals(type)) {
            ClipboardManager copy = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets shareUrl as plain text with shareTitle as its label; the content
            // text is not copied.
            ClipData clipData = ClipData.newPlainText(shareTitle, shareUrl);
            copy.setPrimaryClip(clipData);
            ToastUtils.toastshort("复制成功");
        } else if (TypeInterface.ShareType.QQ_FRIEND.equals(type)) {
            share_media = SHARE_MEDIA.QQ;
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(shareContent);
            qqShareContent.setTitle(shareTitle);
            qqShareContent.setTargetUrl(shareUrl);
            qqShareContent.setShareMedia(urlImage);
            mController.setShareMedia(qqShareContent);
        } else if (TypeInterface.ShareType.QQ_ZONE.equals(type)) {
            share_media = SHARE_MEDIA.QZONE;
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(shareContent);
            qzone.setTargetUrl(shareUrl);
            qzone.setTitle(shareTitle);
            qzone.setShareMedia(urlImage);
            mController.setShareMedia(qzone);
        } else if (TypeInterface.ShareType.WECHAT.equals(type)) {
            share_media = SHARE_MEDIA.WEIXIN;
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareContent);
            weixinContent.setTitle(shareTitle);
            weixinContent.setTargetUrl(shareUrl);
            weixinContent.setShareMedia(urlImage);
            mController.setShareMedia(weixinContent);
        } else if (TypeInterface.ShareType.FRIENDS.equals(type)) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(shareContent);
            circleMedia.setTitle(shareTitle);
            // CircleShareContent takes its image through setShareImage, where the QQ, QZone and
            // WeChat content types here use setShareMedia.
            circleMedia.setShareImage(urlImage);
            circleMedia.setTargetUrl(shareUrl);
            mController.setShareMedia(circleMedia);
        } else {
            share_media = SHARE_MEDIA.SINA;
            SinaShareContent sinaContent = new SinaShareContent();
            // SINA content carries the link twice: appended to the body text and set as the target
            // URL.
            sinaContent.setShareContent(shareContent + shareUrl);
            sinaContent.setShareImage(urlImage);
            sinaContent.setTargetUrl(shareUrl);
            sinaContent.setTitle(shareTitle);
            mController.setShareMedia(sinaContent);
        }
        return share_media;
    }

    /**
     * @param shareImageResId drawable resource id of the share image
     * @param type          1 QQ, 2 QZone, 3 WeChat circle, 4 WeChat, 6 copy link, other Sina
     * @return the platform to share to, or null when the link was only copied
     */
    public SHARE_MEDIA setShareContent(String shareTitle, String shareContent, int shareImageResId, String shareUrl, String type) {
        // Same branching as the URL overload; only the image differs, decoded from a drawable
        // resource with BitmapFactory before the type is checked, so a change to one branch should
        // be mirrored in the other overload.
        UMImage urlImage = new UMImage(mActivity, BitmapFactory.decodeResource(mActivity.getResources(), shareImageResId));

        SHARE_MEDIA share_media = null;

        if (TypeInterface.ShareType.COPY.equals(type)) {
            ClipboardManager copy = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(shareTitle, shareUrl);
            copy.setPrimaryClip(clipData);
            ToastUtils.toastshort("复制成功");
        } else if (TypeInterface.ShareType.QQ_FRIEND.equals(type)) {
            share_media = SHARE_MEDIA.QQ;
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(shareContent);
            qqShareContent.setTitle(shareTitle);
            qqShareContent.setTargetUrl(shareUrl);
            qqShareContent.setShareMedia(urlImage);
            mController.setShareMedia(qqShareContent);
        } else if (TypeInterface.ShareType.QQ_ZONE.equals(type)) {
            share_media = SHARE_MEDIA.QZONE;
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(shareContent);
            qzone.setTargetUrl(shareUrl);
            qzone.setTitle(shareTitle);
            qzone.setShareMedia(urlImage);
            mController.setShareMedia(qzone);
        } else if (TypeInterface.ShareType.WECHAT.equals(type)) {
            share_media = SHARE_MEDIA.WEIXIN;
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(shareContent);
            weixinContent.setTitle(shareTitle);
            weixinContent.setTargetUrl(shareUrl);
            weixinContent.setShareMedia(urlImage);
            mController.setShareMedia(weixinContent);
        } else if (TypeInterface.ShareType.FRIENDS.equals(type)) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(shareContent);
            circleMedia.setTitle(shareTitle);
            circleMedia.setShareImage(urlImage);
            circleMedia.setTargetUrl(shareUrl);
            mController.setShareMedia(circleMedia);
        } else {
            share_media = SHARE_MEDIA.SINA;
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareContent(shareContent + shareUrl);
            sinaContent.setShareImage(urlImage);
            sinaContent.setTargetUrl(shareUrl);
            sinaContent.setTitle(shareTitle);
            mController.setShareMedia(sinaContent);
        }
        return share_media;
    }


    /**
     * Posts the content setShareContent last put on mController to the given platform;
     * finishCallback receives the post result, and the same controller that getmController gives
     * is returned.
     */
    public UMSocialService share(Context context, SHARE_MEDIA platform,SocializeListeners.SnsPostListener finishCallback) {
        mController.postShare(context, platform, finishCallback);
        return mController;
    }

    /**
     * Delegates to login, so listener gets onLoginStart, then onLoginSuccess with the uid or
     * onLoginFail.
     */
    public void loginQQ(final ILoginCall listener) {
        login(SHARE_MEDIA.QQ,listener);
    }


    /**
     * Same flow as loginQQ for the WEIXIN platform, using the handler registered in addWXPlatform.
     */
    public void loginWX(final ILoginCall listener) {

        login(SHARE_MEDIA.WEIXIN,listener);
    }

    /**
     * The listener given to this first doOauthVerify only shows toasts and writes logs; listener's
     * ILoginCall events come from the login call at the end, which starts its own OAuth request
     * for SINA.
     */
    public void loginSina(final ILoginCall listener) {
        mController.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                ToastUtils.toastshort("授权开始");
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                ToastUtils.toastshort("授权出错");
                LogUtils.e("DO_OauthVerify", "DO_OauthVerify 授权失败");
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Success here needs a non-null bundle with a non-empty "uid"; it only toasts and
                // passes nothing to listener.
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    ToastUtils.toastshort("授权成功");
                    LogUtils.e("DO_OauthVerify", "DO_OauthVerify 成功");
                } else {
                    ToastUtils.toastshort("授权失败");
                    LogUtils.e("DO_OauthVerify", "DO_OauthVerify 授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.toastshort("授权取消");
                LogUtils.e("DO_OauthVerify", "DO_OauthVerify 取消");
            }
        });

        login(SHARE_MEDIA.SINA,listener);
    }


    /**
     * Translates UMAuthListener callbacks into ILoginCall: start maps to onLoginStart and a
     * non-empty "uid" maps to onLoginSuccess. Error, cancel and a missing uid all map to
     * onLoginFail, so callers cannot tell a cancel from an error.
     */
    private void login(SHARE_MEDIA platform, final ILoginCall loginCall) {
        SocializeListeners.UMAuthListener listener = new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                loginCall.onLoginStart();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                loginCall.onLoginFail();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    loginCall.onLoginSuccess(uid);
                } else {
                    // An empty uid shows a toast through the activity before failure is reported.
                    Toast.makeText(mActivity, "授权失败...", Toast.LENGTH_SHORT).show();
                    loginCall.onLoginFail();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform)
            {
                loginCall.onLoginFail();
            }
        };
        mController.doOauthVerify(mActivity, platform, listener);
    }

}
