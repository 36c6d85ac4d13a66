/*
 * Runs a background loop that asks OrderManager whether a voice prompt is pending for the
 * logged-in user, then tells listeners by broadcast; the loop starts in onStart and stops in
 * onDestroy.
 */
package cn.caltavel.view.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.UserInfoData;

public class ServiceMusic extends Service {
	private UidBean bean;
	/**
	 * Read once, when the service instance is created, so every poll reuses this user's id.
	 */
	private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
	Handler handler = new Handler();
	// Polls the server every 5 seconds and broadcasts "playSound" when a voice prompt is pending
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			bean = new UidBean();
			bean.uid = userInfoData.id;
			OrderManager.getInstance().ListenVoice(bean, new CommonCallback<Model>() {
				@Override
				public void onResult(boolean isSuccess, Model model) {
					// Only the server's "success" message triggers the broadcast; isSuccess is
					// ignored.
					if(model.msg.equals("success")){
						Intent intent=new Intent("playSound");
						intent.putExtra("play", true);
						sendBroadcast(intent);
					}
				}
			});
			// Rescheduled as soon as the request is sent, not when it answers, so polls keep a
			// 5000 ms pace.
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			handler.post(runnable);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels only the next scheduled poll; a reply already on its way can still broadcast.
		handler.removeCallbacks(runnable);
	}

}
