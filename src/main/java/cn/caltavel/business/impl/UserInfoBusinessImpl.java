/*
 * Implements the account calls declared by UserInfoBusiness as a lazily created singleton. Each
 * method copies fields from its bean into a string map, hands the map to
 * BusinessReqHelper.getInstance(), and reports back through the caller's CommonCallback. Most
 * responses are judged by AppJsonUtils.isCodeSuccess and parsed with AppJsonUtils.parseVo into the
 * method's result type, while the avatar upload parses a raw string with Gson. A request error
 * always yields false plus a freshly built, empty result object. The profile-update, avatar and
 * logout calls read the shared App.access_token, and queryUserInfo also stores its response
 * through SharePreUtils.
 */
package cn.caltavel.business.impl;

import cn.caltavel.App;
import cn.caltavel.business.bean.LoginBean;
import cn.caltavel.business.bean.PhoneCheckBean;
import cn.caltavel.business.bean.RegisterBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.bean.UpdatePwdBean;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.BusinessFileReqCallback;
import cn.caltavel.business.callback.BusinessReqCallBack;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.m_interface.UserInfoBusiness;
import cn.caltavel.business.vo.FileReqVo;
import cn.caltavel.business.vo.LoginVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.RegisterVo;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.business.vo.VersionVo;
import cn.caltavel.common.ResultCode;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.AppJsonUtils;
import cn.caltavel.util.SharePreUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联机信息页面 功能单例实现类
 */
public class UserInfoBusinessImpl implements UserInfoBusiness {
    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private UserInfoBusinessImpl() {
    }

    /**
     * Holds the shared instance and stays null until the first getInstance call.
     */
    private static UserInfoBusinessImpl business;


    /**
     * Creates the instance on first use, testing for null a second time inside the class lock so
     * that two callers who both passed the outer check do not each build one.
     */
    public static UserInfoBusinessImpl getInstance() {
        if (business == null) {
            synchronized (UserInfoBusinessImpl.class) {
                if (business == null) {
                    business = new UserInfoBusinessImpl();
                }
            }
        }
        return business;
    }

    /**
     * Sends only the bean's phone field and returns a plain Model.
     */
    @Override
    public void getCheckCode(PhoneCheckBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", bean.phone);
        String url = "https://api.driving-coach.example/Store/Public/verify_phone";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                // The success flag and the parsed body are produced independently, so a response
                // whose code fails still reaches the callback with false and whatever Model
                // parseVo built from it.
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                // On a Volley error the callback receives a new, empty Model rather than null.
                callback.onResult(false, new Model());
            }
        });
    }

    /**
     * Sends the account together with the code under the key verifye_code, and answers with a
     * plain Model.
     */
    @Override
    public void getRightCode(PhoneCheckBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", bean.account);
        params.put("verifye_code", bean.verifye_code);
        String url = "https://api.driving-coach.example/Store/Public/jump_verifye";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    @Override
    public void register(RegisterBean bean, final CommonCallback<RegisterVo> callback) {
        // Account, password, class_id, user_name, verifye_code and id_card are put into the map as
        // they are, even when null; only the image fields below get a default.
        Map<String, String> params = new HashMap<>();
        params.put("account", bean.account);
        params.put("password", bean.password);
        params.put("class_id", bean.class_id);
        params.put("user_name", bean.user_name);
        params.put("verifye_code", bean.verifye_code);
        params.put("id_card", bean.id_card);
        // Each of the eight image fields that is null becomes a single space, and this replacement
        // is written back into the caller's bean, so all eight keys are sent with a non-null
        // value. For example, a bean with only id_image_a set sends seven " " values.
        if (bean.id_image_a == null) {
            bean.id_image_a = " ";
        }
        if (bean.id_image_b == null) {
            bean.id_image_b = " ";
        }
        if (bean.coach_img_a == null) {
            bean.coach_img_a = " ";
        }
        if (bean.coach_img_b == null) {
            bean.coach_img_b = " ";
        }
        if (bean.driving_img == null) {
            bean.driving_img = " ";
        }
        if (bean.id_user_img == null) {
            bean.id_user_img = " ";
        }
        if (bean.car_img == null) {
            bean.car_img = " ";
        }
        if (bean.guarantee_img == null) {
            bean.guarantee_img = " ";
        }
        params.put("id_image_a", bean.id_image_a);
        params.put("id_image_b", bean.id_image_b);
        params.put("coach_img_a", bean.coach_img_a);
        params.put("coach_img_b", bean.coach_img_b);
        params.put("driving_img", bean.driving_img);
        params.put("id_user_img", bean.id_user_img);
        params.put("car_img", bean.car_img);
        params.put("guarantee_img", bean.guarantee_img);
        String url = "https://api.driving-coach.example/Store/Public/register_user";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, RegisterVo.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new RegisterVo());
            }
        });
    }

    /**
     * Sends class_id, account, password and device_tokens; the LoginVo is parsed from the response
     * whether or not its code counts as success.
     */
    @Override
    public void login(LoginBean bean, final CommonCallback<LoginVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", bean.class_id);
        params.put("account", bean.account);
        params.put("password", bean.password);
        params.put("device_tokens", bean.device_tokens);
        String url = "https://api.driving-coach.example/Store/Public/login_user";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, LoginVo.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new LoginVo());
            }
        });
    }


    /**
     * Sends the account, the new password and the verification code, and answers with a plain
     * Model.
     */
    @Override
    public void updatePwd(UpdatePwdBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", bean.account);
        params.put("password", bean.password);
        params.put("verifye_code", bean.verifye_code);
        String url = "https://api.driving-coach.example/Store/Public/updata_password";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    /**
     * updateUserInfo, updateUserInfoNc and updateUserInfoJj post to the same endpoint with uid, id
     * and the token, each adding exactly one changed field; this one adds user_name.
     */
    @Override
    public void updateUserInfo(UserInfoBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", bean.uid);
        params.put("id", bean.id);
        // The token comes from the static App.access_token and not from the bean, so that field
        // must already hold the current token when this is called.
        params.put("access_token", App.access_token);
        params.put("user_name", bean.user_name);
        String url = "https://api.driving-coach.example/Store/User/updata_user";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    /**
     * Same request as updateUserInfo, except that it sends the bean's signature instead of
     * user_name.
     */
    @Override
    public void updateUserInfoNc(UserInfoBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", bean.uid);
        params.put("id", bean.id);
        params.put("access_token", App.access_token);
        params.put("signature", bean.signature);
        String url = "https://api.driving-coach.example/Store/User/updata_user";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    @Override
    public void updateUserInfoJj(UserInfoBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", bean.uid);
        params.put("id", bean.id);
        params.put("access_token", App.access_token);
        // The bean field abstracts is sent under the key abstract.
        params.put("abstract", bean.abstracts);
        String url = "https://api.driving-coach.example/Store/User/updata_user";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    /**
     * Unlike the update methods, this one takes the token from bean.access_token rather than
     * App.access_token.
     */
    @Override
    public void queryUserInfo(UserInfoBean bean, final CommonCallback<UserInfoVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", bean.access_token);
        params.put("uid", bean.uid);
        String url = "https://api.driving-coach.example/Store/User/user_json";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                // Only a successful response replaces the cached JSON under USER_INFO_KEY, so a
                // failed query leaves the earlier copy in place. The cache is written before the
                // callback runs, so code inside the callback already sees the new value.
                if (AppJsonUtils.isCodeSuccess(object)) {
                    SharePreUtils.putString(SharePreKey.USER_INFO_KEY, object.toString());
                }
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, UserInfoVo.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new UserInfoVo());
            }
        });
    }


    /**
     * Uploads the files under the parameter name head_portrait along with the token and uid; the
     * tag is passed straight through to bussinessFileReq.
     */
    @Override
    public void updateHeadPortrait(final String uid, String tag, final List<File> files, final CommonCallback<FileReqVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", App.access_token);
        params.put("uid", uid);
        String url = "https://api.driving-coach.example/Store/User/updata_head_portrait";
        String paramName = "head_portrait";
        BusinessReqHelper.getInstance().bussinessFileReq(url, paramName, files, params, tag, new BusinessFileReqCallback() {
            @Override
            public void onSuccessResult(String response) {
                // This request returns the body as a raw String, which is parsed here with Gson
                // instead of AppJsonUtils.
                Gson gson = new Gson();
                FileReqVo fileReqVo = gson.fromJson(response, FileReqVo.class);

                if(fileReqVo !=null) {
                    // Success here means the code field equals ResultCode.SUCCESS, which is a
                    // different test from isCodeSuccess.
                    callback.onResult(ResultCode.SUCCESS.equals(fileReqVo.code) , fileReqVo);
                }else{
                    // Gson returns null for an empty body, so in this branch the callback gets
                    // null, unlike the error path, which supplies an empty FileReqVo.
                    callback.onResult(false, fileReqVo);
                }
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new FileReqVo());
            }
        });
    }

    /**
     * Sends the shared token and the bean's uid, and answers with a plain Model.
     */
    @Override
    public void logout(UidBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", App.access_token);
        params.put("uid", bean.uid);
        String url = "https://api.driving-coach.example/Store/Public/logout";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, Model.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new Model());
            }
        });
    }

    /**
     * Posts an empty parameter map and parses the reply into a VersionVo.
     */
    @Override
    public void getver(UidBean bean, final CommonCallback<VersionVo> callback) {
        Map<String, String> params = new HashMap<>();
        String url = "https://api.driving-coach.example/Store/Public/version_list";
        BusinessReqHelper.getInstance().businessPostReq(url, "", params, new BusinessReqCallBack() {
            @Override
            public void onSuccessResult(JSONObject object) {
                callback.onResult(AppJsonUtils.isCodeSuccess(object), AppJsonUtils.parseVo(object, VersionVo.class));
            }

            @Override
            public void onErrorResult(VolleyError error) {
                callback.onResult(false, new VersionVo());
            }
        });
    }
}
