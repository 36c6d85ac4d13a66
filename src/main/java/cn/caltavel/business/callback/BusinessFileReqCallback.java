/*
 * Callback for string replies: the raw reply text, or the Volley error.
 */
package cn.caltavel.business.callback;

import com.android.volley.VolleyError;

/**
 * 网络源数据回调
 */
public interface BusinessFileReqCallback {
    void onSuccessResult(String response);

    void onErrorResult(VolleyError volleyError);

}
