/*
 * Broadcast receiver that cancels pending network requests: for an intent with the cancel action
 * it reads a list of tag strings from the extra and asks BusinessReqHelper to cancel each tag in
 * turn.
 */
package cn.caltavel.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.caltavel.business.impl.BusinessReqHelper;
import cn.caltavel.common.ActionConstant;
import cn.caltavel.common.IntentKey;

import java.util.List;

public class CancleReqReceiver extends BroadcastReceiver {
    public CancleReqReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ActionConstant.CANCLE_REQUEST_ACTION.equals(intent.getAction())) {
            List<String> tagList = intent.getStringArrayListExtra(IntentKey.CANCLE_NET_REQUEST_TAG);
            // Without the extra the list is null and nothing is cancelled.
            if (tagList != null) {
                for (String tag : tagList) {
                    BusinessReqHelper.getInstance().cancleReq(tag);
                }
            }
        }
    }
}
