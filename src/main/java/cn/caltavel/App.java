/*
 * Sets up the process and tracks open activities. onCreate stores the application context,
 * installs the default uncaught-exception handler, and asks BaseInfoManager for a token, which its
 * callback copies into access_token. It also registers a local receiver for the cancel-request
 * action, starts the push agent and sends a playSound broadcast. putActivity and removeActivity
 * maintain a static list of soft references, and clearActivity finishes every activity still
 * reachable through that list, then empties it. Push handlers set in initUm turn push_type 101
 * into a playSound broadcast with play true, and a custom notification action into one with play
 * false.
 */
package cn.caltavel;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import cn.caltavel.business.bean.App_AccressBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.receiver.CancleReqReceiver;
import cn.caltavel.business.vo.TokenVo;
import cn.caltavel.common.ActionConstant;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.LogUtils;
import cn.caltavel.util.SharePreUtils;
import cn.caltavel.util.UncaughtExceptionUtil;
import cn.caltavel.view.activity.NotificationClickReceiver;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class App extends Application {
    /**
     * Set to this Application in onCreate, and null before that runs.
     */
    private static Context context;
    /**
     * Shared by the whole process, and empty until the token callback in onCreate receives a
     * successful result.
     */
    public static String access_token = "";

    public static Context getApplictionContext() {
        return context;
    }

    /**
     * 向集合中添加ACTIVITY
     *
     * @param activity
     */
    public static void putActivity(Activity activity) {

        // Null is ignored and duplicates are not checked, so putting one activity twice leaves two
        // entries.
        if (activity != null) {
            SoftReference<Activity> softReference = new SoftReference<Activity>(activity);
            activities.add(softReference);
        }
    }

    /**
     * 删除集合中的一个ACTIVITY
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {

        if (activity != null) {

            SoftReference<Activity> softReference = null;
            Activity target = null;
            Iterator<SoftReference<Activity>> iterator = activities.iterator();

            while (iterator.hasNext()) {
                softReference = iterator.next();
                target = softReference.get();
                // Entries whose activity has been collected are skipped and left in the list, and
                // only the first match is removed.
                if (target != null && target.equals(activity)) {
                    softReference.clear();
                    // Removing through the list rather than the iterator works only because the
                    // loop breaks at once; the next iterator call would throw
                    // ConcurrentModificationException.
                    activities.remove(softReference);
                    break;
                }
            }

        }
    }

    /**
     * 清空集合中所有ACTIVITY
     */
    public static void clearActivity() {

        SoftReference<Activity> softRef = null;
        Activity activity = null;

        for (Iterator<SoftReference<Activity>> iter = activities.iterator(); iter.hasNext(); ) {
            softRef = iter.next();
            activity = softRef.get();
            // A collected referent yields null and is skipped, while each live activity is
            // finished and its reference cleared.
            if (activity != null) {
                activity.finish();
                softRef.clear();
            }
        }

        activities.clear();

    }

    /**
     * 结束整个程序
     *
     */
    public static void exitApp() {
        clearActivity();
    }

    /**
     * Soft references let a tracked activity be reclaimed under memory pressure, after which get
     * returns null for its entry.
     */
    private static List<SoftReference<Activity>> activities = new ArrayList<SoftReference<Activity>>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Installed before the token request and push setup, so any exception left uncaught after
        // this point, on any thread, reaches it.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionUtil.getInstance());
        App_AccressBean accressbean = new App_AccressBean();
        accressbean.appid = "your_app_id";
        accressbean.appkey = "your_app_key";
        BaseInfoManager.getInstance().getToken(accressbean, new CommonCallback<TokenVo>() {
            @Override
            public void onResult(boolean isSuccess, TokenVo tokenVo) {
                // Nothing is read from tokenVo unless isSuccess is true, and a failed result or
                // null data leaves access_token as it was.
                if (isSuccess && tokenVo.data != null) {
                    access_token = tokenVo.data.access_token;
                }
            }
        });
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        CancleReqReceiver cancleReqReceiver = new CancleReqReceiver();
        localBroadcastManager.registerReceiver(cancleReqReceiver, new IntentFilter(ActionConstant.CANCLE_REQUEST_ACTION));
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // onAppStart runs before enable, and initUm attaches the message and click handlers
        // afterwards.
        mPushAgent.enable(mRegisterCallback);
        initUm();

        Intent intent = new Intent();
        intent.setAction("playSound");
        sendBroadcast(intent);
    }

    PushAgent mPushAgent;
    /**
     * Each registration id is written through SharePreUtils under DEVICE_TOKENS, replacing any
     * earlier value.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        public void onRegistered(String registrationId) {
            SharePreUtils.putString(SharePreKey.DEVICE_TOKENS, registrationId);
        }
    };

    private void initUm() {
        mPushAgent = PushAgent.getInstance(this);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(final Context context, final UMessage msg) {
                // The default handling runs first, and the steps below are added on top of it.
                super.dealWithNotificationMessage(context, msg);
                LogUtils.e("----------------------", "msg.custom:" + msg.custom);
                // Queued on the main thread's looper instead of running inline on the calling
                // thread.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }
                    }
                });
                // Stays empty when custom cannot be parsed or lacks push_type, because the
                // exception is caught and only printed.
                String pushType = "";
                try {
                    JSONObject jsonObject = new JSONObject(msg.custom);
                    pushType = jsonObject.getString("push_type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: custom {"push_type":"101"} sends playSound with play true, while "102"
                // or a parse failure sends nothing.
                if (pushType.equals("101")) {
                    Intent intent = new Intent("playSound");
                    intent.putExtra("play", true);
                    sendBroadcast(intent);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {


                // Every custom action sends playSound with play false, whatever the message holds.
                Intent intent = new Intent("playSound");
                intent.putExtra("play", false);
                sendBroadcast(intent);

            }
        };

        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Builds a notification titled with title and showing custom as its text, and a tap on it
     * broadcasts to NotificationClickReceiver.
     */
    private void showNotification(String title, String custom) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_launcher, "新消息",
                System.currentTimeMillis());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        CharSequence contentTitle = title;
        CharSequence contentText = custom;

        Intent notificationIntent = new Intent(this, NotificationClickReceiver.class);

        // Whole seconds serve as both request code and notification id, e.g. 12,345,678 ms gives
        // 12345. Two calls in the same second share an id, so the later notification replaces the
        // earlier, and FLAG_UPDATE_CURRENT replaces its intent too.
        int requestCode = (int) (System.currentTimeMillis()/1000);
        PendingIntent contentIntent = PendingIntent
                .getBroadcast(getApplicationContext(), requestCode, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, contentTitle,
                contentText, contentIntent);
        notificationManager.notify(requestCode, notification);
    }

}
