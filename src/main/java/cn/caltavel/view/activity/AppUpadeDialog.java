/*
 * Builds a CustomDialog that asks whether to update, with two button labels. Confirming fires an
 * ACTION_VIEW intent for the download URL, which the system routes to an app that can open it. The
 * cancel callback is empty.
 */
package cn.caltavel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.caltavel.common.UrlConstant;
import cn.caltavel.view.customview.CustomDialog;

/**
 * @描述 有新版本时的提示弹窗，确定后用浏览器打开下载地址
 */
public class AppUpadeDialog extends CustomDialog {

    public AppUpadeDialog(final Activity activity) {
        super(activity, "发现新版本，是否立即更新？", "以后再说", "立即更新");
        setListener(new DialogClickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstant.DOWN_JIAO_APP));
                activity.startActivity(intent);
            }
        });
    }
}
