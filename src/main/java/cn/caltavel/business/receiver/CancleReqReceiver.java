package cn.caltavel.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.caltavel.business.impl.BusinessReqHelper;

import java.util.List;

public class CancleReqReceiver extends BroadcastReceiver {
    public CancleReqReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; other broadcasts are ignored.
        if ("cancle_request_action".equals(intent.getAction())) {
            List<String> tagList = intent.getStringArrayListExtra("cancle_net_request_tag");
            // A missing tag list does nothing. Each listed tag is cancelled in turn.
            if (tagList != null) {
                for (String tag : tagList) {
                    BusinessReqHelper.getInstance().cancleReq(tag);
                }
            }
        }
    }
}
