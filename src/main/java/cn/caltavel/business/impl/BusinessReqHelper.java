/*
 * Sends form POSTs and multipart uploads through one Volley queue and recovers from replies that
 * the server marks as a wrong access token. businessPostReq records each request in reqVos. A
 * token-wrong reply posts the request to a main-looper handler, which parks it in reqVosOld and
 * fetches a new token at most once per ten seconds. reqAgain then resends each parked request
 * whose sent token differs from App.access_token and fails the rest. Uploads only start the
 * refresh; their reply still goes to the caller and they are not resent.
 */
package cn.caltavel.business.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.caltavel.App;
import cn.caltavel.business.bean.App_AccressBean;
import cn.caltavel.business.callback.BusinessFileReqCallback;
import cn.caltavel.business.callback.BusinessReqCallBack;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.request.MultipartRequest;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.TokenVo;
import cn.caltavel.common.AppConKey;
import cn.caltavel.common.ResultCode;
import cn.caltavel.util.AppJsonUtils;
import cn.caltavel.util.ConnectUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 请求分发过程
 * businessPostReq是提供给外部的分发入口，可以接受外部的请求并进行分发工作
 * 而分发出去的请求是交给RequestQueue实现的，传入了request以及回调部分
 * 最终还是要request请求来执行真正的请求，而回调部分则由request来实现
 */

public class BusinessReqHelper {

    private static BusinessReqHelper reqHelper;
    /**
     * Post requests sent and not yet answered; a reply or error removes the entry, except a
     * token-wrong reply, which the handler moves to reqVosOld.
     */
    private List<ReqVo> reqVos = new ArrayList<>();
    /**
     * Post requests parked after a token-wrong reply, waiting for reqAgain to resend or fail them.
     */
    private List<ReqVo> reqVosOld = new ArrayList<>();

    //上次请求token的时间
    private long reqTokenTime = 0;
    //正在请求token
    private boolean reqToken = false;

    /**
     * Token-wrong replies arrive here as messages on the main looper and are handled under the
     * class lock, so changes to the parked list and to the refresh flags happen one at a time.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            synchronized (BusinessReqHelper.class) {
                //token错误的请求放进缓存，等新的token重发（上传的obj是url，不重发）
                if (msg.obj instanceof ReqVo) {
                    // remove matches by ReqVo.equals (url, params, callback), not by identity.
                    reqVos.remove(msg.obj);
                    reqVosOld.add((ReqVo) msg.obj);
                }
                //正在请求token，回来之后一起重发
                if (reqToken) {
                    // A refresh is already in flight; its callback will run reqAgain, which also
                    // picks up the request parked just now.
                    return false;
                }
                //当accessTokenWrong时候，限时获取新的accessToken
                if (System.currentTimeMillis() - reqTokenTime > 10000) {
                    reqTokenTime = System.currentTimeMillis();
                    reqToken = true;
                    App_AccressBean accressBean = new App_AccressBean();
                    accressBean.appid = AppConKey.APPID;
                    accressBean.appkey = AppConKey.APPKEY;
                    BaseInfoManager.getInstance().getToken(accressBean,
                            new CommonCallback<TokenVo>() {
                                @Override
                                public void onResult(boolean state, TokenVo tokenVo) {
                                    // Cleared whether or not the fetch worked. On failure
                                    // App.access_token is unchanged, so reqAgain fails every
                                    // parked request that was sent with it.
                                    reqToken = false;
                                    if (state) {
                                        //存储token
                                        App.access_token = tokenVo.data.access_token;
                                    }
                                    reqAgain();
                                }
                            });
                } else {
                    reqAgain();
                }
                return false;
            }
        }
    });

    /**
     * 拷贝缓存：发出之后token已经换过的请求用新的token重发，其余的（取不到新的token，或新的token也不对）回调失败
     */
    private void reqAgain() {
        // Copy then clear, so the parked list is already empty when resends and failure callbacks
        // run.
        List<ReqVo> reqs = new ArrayList<>(reqVosOld);
        reqVosOld.clear();
        for (ReqVo reqVo : reqs) {
            // Resent only when the request carried an access_token that differs from the current
            // global one. For example, if it was sent with "a" and the global token is now "b",
            // the map is set to "b" and the request is sent again. Requests without the key, or
            // already holding the current token, get an AuthFailureError.
            if (reqVo.params.containsKey("access_token") && !TextUtils.equals(App.access_token, reqVo.params.get("access_token"))) {
                // ReqVo holds the caller's own map, so the caller's map is changed in place.
                reqVo.params.put("access_token", App.access_token);
                // The resend goes back through businessPostReq as a newly tracked entry. If it is
                // rejected again and no newer token appears, the next reqAgain fails it.
                businessPostReq(reqVo.url, reqVo.tag, reqVo.params, reqVo.reqCallBack);
            } else {
                reqVo.reqCallBack.onErrorResult(new AuthFailureError("access_token错误"));
            }
        }
    }

    /**
     * Built when the singleton is first created, from the application context; every post and
     * upload from this helper goes through it.
     */
    private RequestQueue queue =
            Volley.newRequestQueue(App.getApplictionContext());

    private BusinessReqHelper() {
    }

    /**
     * Same lazy double-checked creation as the other business singletons.
     */
    public static BusinessReqHelper getInstance() {
        if (reqHelper == null) {
            synchronized (BusinessReqHelper.class) {
                if (reqHelper == null) {
                    reqHelper = new BusinessReqHelper();
                }
            }
        }
        return reqHelper;
    }

    /**
     * Results come back through the callback as the parsed reply, as a Volley error, or when
     * offline as a made-up error reply. After a token-wrong reply the result is either the
     * resend's outcome or an AuthFailureError from reqAgain.
     */
    public void businessPostReq(final String url, final String tag, final Map<String, String> params
            , final BusinessReqCallBack callBack) {
        final ReqVo reqVo = new ReqVo(url, tag, params, callBack);
        reqVos.add(reqVo);
        Log.e("Start_Req", url);
        if (ConnectUtils.isConnected()) {
            Request<JSONObject> jsonRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A token-wrong reply is never passed to the caller here; the handler holds
                    // the request until reqAgain resends or fails it.
                    if (AppJsonUtils.isAccessTokenWrong(response)) {
                        Message message = Message.obtain();
                        message.obj = reqVo;
                        handler.sendMessage(message);
                    } else {
                        //必须从集合移除请求，因为这里是异步请求
                        reqVos.remove(reqVo);
                        callBack.onSuccessResult(response);
                    }
                    Log.e("response", "response -> " + url);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    reqVos.remove(reqVo);
                    callBack.onErrorResult(error);
                    Log.e("error_response", error.getMessage(), error);
                }
            }, params);
            // 10000 ms timeout with one retry. Volley's DefaultRetryPolicy adds timeout times the
            // multiplier on retry, so the retry waits 20000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            // The caller's tag lets cancleReq find this request in the queue.
            jsonRequest.setTag(tag);
            queue.add(jsonRequest);
        } else {
            // Offline, nothing is sent. The untracked entry is dropped, and a reply whose code is
            // ResultCode.ERROR is delivered as a success on the calling thread before this method
            // returns, so callers judge it by its code.
            reqVos.remove(reqVo);
            //TODO 连接异常的时候
            try {
                JSONObject res = new JSONObject();
                res.put("code", ResultCode.ERROR).put("msg", "网络异常，请检查连接设置");
                callBack.onSuccessResult(res);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Uploads files as one multipart request. A list of size one uses the single-file
     * MultipartRequest constructor, and any other size, zero included, uses the list constructor.
     * Uploads are not tracked in reqVos and are never resent. Offline, a literal JSON error string
     * is delivered at once as a success reply.
     */
    public void bussinessFileReq(String url, String fileKey, List<File> files, Map<String, String> postParams, String
            tag, final BusinessFileReqCallback callBack) {
        Log.e("Start_Req", url);
        Request<String> request;
        if (ConnectUtils.isConnected()) {
            if (files.size() == 1) {
                request = new MultipartRequest(url,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                callBack.onErrorResult(volleyError);
                                Log.e("error_response", volleyError.getMessage(), volleyError);
                            }
                        },
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // Only the url is posted, so the handler starts a refresh (within
                                // the ten-second limit) and runs reqAgain but parks nothing. The
                                // caller still gets the raw reply.
                                if (AppJsonUtils.isAccessTokenWrong(s)) {
                                    Message message = Message.obtain();
                                    message.obj = url;
                                    handler.sendMessage(message);
                                    //上传不重发，把服务器的回复交给调用者
                                    callBack.onSuccessResult(s);
                                } else {
                                    // Any other reply counts as success only if it parses as
                                    // Model; otherwise the caller gets a ParseError.
                                    Model modle = AppJsonUtils.parseVo(s, Model.class);
                                    if (modle != null) {
                                        // An exception thrown by the caller's own onSuccessResult
                                        // is caught and logged here, not turned into an error
                                        // callback.
                                        try {
                                            callBack.onSuccessResult(s);
                                        } catch (Exception e) {
                                            Log.e("error_response", s, e);
                                        }
                                    } else {
                                        callBack.onErrorResult(new ParseError());
                                    }
                                }
                            }
                        },
                        fileKey,
                        files.get(0),
                        postParams);

            } else {
                request = new MultipartRequest(url,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                callBack.onErrorResult(volleyError);
                                Log.e("error_response", volleyError.getMessage(), volleyError);
                            }
                        },
                        new Response.Listener<String>() {
                            // Same handling as the single-file listener above.
                            @Override
                            public void onResponse(String s) {
                                if (AppJsonUtils.isAccessTokenWrong(s)) {
                                    Message message = Message.obtain();
                                    message.obj = url;
                                    handler.sendMessage(message);
                                    //上传不重发，把服务器的回复交给调用者
                                    callBack.onSuccessResult(s);
                                } else {
                                    Model modle = AppJsonUtils.parseVo(s, Model.class);
                                    if (modle != null) {
                                        try {
                                            callBack.onSuccessResult(s);
                                        } catch (Exception e) {
                                            Log.e("error_response", s, e);
                                        }
                                    } else {
                                        callBack.onErrorResult(new ParseError());
                                    }
                                }
                            }
                        },
                        fileKey,
                        files,
                        postParams);
            }

            // Same retry policy and tagging as businessPostReq.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            request.setTag(tag);
            queue.add(request);
        } else {
            //连接异常的时候
            callBack.onSuccessResult("{\"code\":\"error\",\"msg\":\"网络异常，请检查连接设置\"}");
        }
    }


    /**
     * Cancels queued or running requests whose tag equals the given one; a null or empty tag does
     * nothing. Volley skips delivery for cancelled requests, so no callback runs and a cancelled
     * post stays in reqVos.
     */
    public void cancleReq(String tag) {
        if (!TextUtils.isEmpty(tag))
            queue.cancelAll(new RequestQueue.RequestFilter() {//RequestFilter内部维护tag，为true时候release请求
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
    }

    /**
     * Same as above for any tag in the list; a null list does nothing and an empty list matches no
     * request.
     */
    public void cancleReq(List<String> tags) {
        if (tags != null)
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tags.contains(request.getTag());
                }
            });
    }

    /**
     * One tracked post request, kept with its params map and callback so it can be resent with a
     * new token.
     */
    public class ReqVo {

        public ReqVo(String url, String tag, Map<String, String> params, BusinessReqCallBack reqCallBack) {
            this.url = url;
            this.tag = tag;
            this.params = params;
            this.reqCallBack = reqCallBack;
        }

        //网络请求
        public String url;
        //请求参数
        public Map<String, String> params;
        public String tag;
        //网络请求回调
        public BusinessReqCallBack reqCallBack;

        /**
         * Equality ignores tag and compares params by map contents. Two posts to one url with
         * equal params and the same callback object are therefore equal, and remove takes out the
         * first such entry.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReqVo reqVo = (ReqVo) o;

            if (url != null ? !url.equals(reqVo.url) : reqVo.url != null) return false;
            if (params != null ? !params.equals(reqVo.params) : reqVo.params != null) return false;
            return reqCallBack != null ? reqCallBack.equals(reqVo.reqCallBack) : reqVo.reqCallBack == null;

        }

        @Override
        public int hashCode() {
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (params != null ? params.hashCode() : 0);
            result = 31 * result + (reqCallBack != null ? reqCallBack.hashCode() : 0);
            return result;
        }
    }

    /**
     * Volley POST request that sends the map as a form body and parses the reply as a JSON object.
     */
    private class NormalPostRequest extends Request<JSONObject> {

        private Response.Listener<JSONObject> mListener;
        private Map<String, String> mMap;

        /**
         * @param url           URL of the request to make
         * @param mListener     Listener to receive the JSON response
         * @param errorListener Error listener, or null to ignore errors
         */
        public NormalPostRequest(String url, Response.Listener<JSONObject> mListener, Response.ErrorListener errorListener,
                                 Map<String, String> map) {
            super(Method.POST, url, errorListener);
            this.mListener = mListener;
            this.mMap = map;
        }


        /**
         * 重写getParams()，返回Map对象
         */
        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
            // Volley form-encodes this map as the request body.
            return mMap;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            Response<JSONObject> mResponse = null;
            JSONObject jsonObject = null;
            try {
                String jsonRecevied
                        = new String(response.data, HttpHeaderParser
                        .parseCharset(response.headers));
                jsonObject = new JSONObject(jsonRecevied);
                //在这里可以修改返回的内容
                mResponse = Response.success(jsonObject, HttpHeaderParser
                        .parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                mResponse = Response.error(new ParseError(e));
            } catch (JSONException je) {
                mResponse = Response.error(new ParseError(je));
            }
            return mResponse;
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Called on Volley's delivery thread, which is the main thread for a queue made by
            // Volley.newRequestQueue.
            mListener.onResponse(response);
        }
    }


}
