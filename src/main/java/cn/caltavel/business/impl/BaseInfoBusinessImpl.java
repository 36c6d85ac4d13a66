/*
 * Turns basic info requests into form POSTs through the shared BusinessReqHelper and maps each
 * JSON reply to a typed value object for a CommonCallback. Each method builds a map of parameters,
 * trimmed through CommonUtil except the global token, and passes the bean's tag so the call can
 * later be cancelled with BusinessReqHelper.cancleReq. The success flag is the reply's code check.
 * On a transport error the callback gets false and a newly built empty value object rather than
 * null.
 */
package cn.caltavel.business.impl;

import cn.caltavel.App;
import cn.caltavel.business.bean.App_AccressBean;
import cn.caltavel.business.bean.ShareContentBean;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.callback.BusinessReqCallBack;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.m_interface.BaseInfoBusiness;
import cn.caltavel.business.vo.AppCountVo;
import cn.caltavel.business.vo.SettingVo;
import cn.caltavel.business.vo.ShareContentVo;
import cn.caltavel.business.vo.TokenVo;
import cn.caltavel.util.AppJsonUtils;
import cn.caltavel.util.CommonUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseInfoBusinessImpl implements BaseInfoBusiness {
    private static BaseInfoBusinessImpl business;

    private BaseInfoBusinessImpl() {
    }

    /**
     * Lazily creates the one instance; the second null check inside the lock keeps two threads
     * that both passed the first check from each building one.
     */
    public static BaseInfoBusinessImpl getInstance() {
        if (business == null)
            synchronized (BaseInfoBusinessImpl.class) {
                if (business == null) {
                    business = new BaseInfoBusinessImpl();
                }
            }
        return business;
    }

    /**
     * Exchanges the app id and key for a token; nothing is stored here, so keeping the token is
     * left to the caller, as BusinessReqHelper's refresh does by writing App.access_token.
     */
    @Override
    public void getToken(App_AccressBean accressBean, final CommonCallback<TokenVo> callback) {
        final String path = "https://backend.example/Store/Public/token";
        Map<String, String> map = new HashMap<>();
        map.put("appid", CommonUtil.trimStr(accressBean.appid));
        map.put("appkey", CommonUtil.trimStr(accressBean.appkey));
        BusinessReqHelper.getInstance().businessPostReq(path, accressBean.tag, map, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                // The flag and the value object are both taken from the same reply independently,
                // so a failed code does not stop the parse and the object may still carry the
                // server's data.
                callback.onResult(AppJsonUtils.isCodeSuccess(jsonObject), AppJsonUtils.parseVo(jsonObject, TokenVo.class));
            }

            @Override
            public void onErrorResult(VolleyError volleyError) {
                callback.onResult(false, new TokenVo());
            }
        });
    }

    @Override
    public void getSettings(TokenBean tokenBean, final CommonCallback<SettingVo> callback) {
        final String path = "https://backend.example/Store/Index/setting";
        Map<String, String> map = new HashMap<>();
        // Sends the token held by the bean, not the global App.access_token. If the server calls
        // it wrong, BusinessReqHelper.reqAgain writes the current global token into this same map
        // and resends.
        map.put("access_token", CommonUtil.trimStr(tokenBean.access_token));
        BusinessReqHelper.getInstance().businessPostReq(path, tokenBean.tag, map, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                callback.onResult(AppJsonUtils.isCodeSuccess(jsonObject), AppJsonUtils.parseVo(jsonObject, SettingVo.class));
            }

            @Override
            public void onErrorResult(VolleyError volleyError) {
                callback.onResult(false, new SettingVo());
            }
        });
    }

    @Override
    public void getAppCount(TokenBean tokenBean, CommonCallback<AppCountVo> callback) {
        final String path = "https://backend.example/Store/Public/user_count";
        Map<String, String> map = new HashMap<>();
        // Same token handling as getSettings: the bean's value is sent and is replaced in the map
        // on a token-wrong retry.
        map.put("access_token", CommonUtil.trimStr(tokenBean.access_token));
        BusinessReqHelper.getInstance().businessPostReq(path, tokenBean.tag, map, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                callback.onResult(AppJsonUtils.isCodeSuccess(jsonObject), AppJsonUtils.parseVo(jsonObject, AppCountVo.class));
            }

            @Override
            public void onErrorResult(VolleyError volleyError) {
                callback.onResult(false, new AppCountVo());
            }
        });
    }

    @Override
    public void queryShareContent(ShareContentBean shareContentBean, CommonCallback<ShareContentVo> callback) {
        final String path = "https://backend.example/Store/ShareData/share_json";
        Map<String, String> map = new HashMap<>();
        // Unlike the other methods, this reads the global token directly and does not trim it; a
        // token-wrong reply still goes through the helper's refresh and resend.
        map.put("access_token", App.access_token);
        map.put("uid", CommonUtil.trimStr(shareContentBean.uid));
        map.put("class_id", CommonUtil.trimStr(shareContentBean.class_id));
        map.put("share_target", CommonUtil.trimStr(shareContentBean.share_target));
        map.put("share_id", CommonUtil.trimStr(shareContentBean.share_id));

        BusinessReqHelper.getInstance().businessPostReq(path, shareContentBean.tag, map, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                callback.onResult(AppJsonUtils.isCodeSuccess(jsonObject), AppJsonUtils.parseVo(jsonObject,
                        ShareContentVo.class));
            }

            @Override
            public void onErrorResult(VolleyError volleyError) {
                callback.onResult(false, new ShareContentVo());
            }
        });
    }
}
