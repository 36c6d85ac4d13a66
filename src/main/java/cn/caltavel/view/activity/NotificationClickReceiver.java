/*
 * On any broadcast it receives, logs a line and sends a broadcast with action "stopSound" to
 * whatever receivers listen for it.
 */
package cn.caltavel.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("-----------------------","NotificationClickReceiver");
        context.sendBroadcast(new Intent("stopSound"));
    }
}
