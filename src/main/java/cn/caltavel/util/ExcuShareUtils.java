/*
 * Fetches share text for a bean from BaseInfoManager while a progress dialog shows, then hands the
 * title, remark and link to SharedAndLoginUtil for the chosen platform type. share can also be
 * called directly with content already known.
 */
package cn.caltavel.util;

import android.app.Activity;

import cn.caltavel.R;
import cn.caltavel.business.bean.ShareContentBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.vo.ShareContentVo;
import cn.caltavel.view.activity.BaseActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ExcuShareUtils {
    /**
     * activity must be a BaseActivity, because it is cast to show and dismiss the progress dialog;
     * the dialog is dismissed before the result is examined, so it closes on every outcome.
     */
    public static void queryShareContent(final Activity activity, ShareContentBean bean, final String type, final SocializeListeners.SnsPostListener finishCallback) {
        ((BaseActivity) activity).showProgressDialog();
        BaseInfoManager.getInstance().queryShareContent(bean, new CommonCallback<ShareContentVo>() {

            @Override
            public void onResult(boolean isSuccess, ShareContentVo shareContentVo) {
                ((BaseActivity) activity).dismissDialog();

                if (isSuccess) {
                    if(shareContentVo.data != null){
                        share(activity, shareContentVo.data.title, shareContentVo.data.remark, shareContentVo.data.http_url, type, finishCallback);
                    }else{
                        ToastUtils.toastshort("分享失败");
                    }

                } else {
                    // Prefixing "" makes a null msg show as the text "null" instead of being
                    // skipped by toastshort.
                    ToastUtils.toastshort("" + shareContentVo.msg);
                }
            }
        });
    }

    /**
     * Builds a new SharedAndLoginUtil on each call; for the copy type setShareContent returns
     * null, so nothing is posted and null is returned.
     */
    final static   public UMSocialService share(Activity mActivity,String shareTitle,String shareContent,String shareUrl, String type,SocializeListeners.SnsPostListener finishCallback){
        final SharedAndLoginUtil shareAndLoginUtil   = new SharedAndLoginUtil(mActivity);
        SHARE_MEDIA platform=  shareAndLoginUtil.setShareContent("" + shareTitle, "" + shareContent, R.drawable.share_app_logo, shareUrl,type);
        if(platform==null){
            return null;
        }
        shareAndLoginUtil.share(mActivity,platform,finishCallback);
        return shareAndLoginUtil.getmController();
    }

}
