/*
 * Callback for form requests: the parsed JSON reply, or the Volley error that ended it.
 */
package cn.caltavel.business.callback;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 网络源数据回调
 */
public interface BusinessReqCallBack {
    void onSuccessResult(JSONObject jsonObject);

    void onErrorResult(VolleyError volleyError);

}
