/*
 * Shared front for user account requests and for the logged-in user's data. The request methods
 * forward a bean to the UserInfoBusiness obtained in the constructor; the head portrait upload
 * forwards a uid, a type and a file list instead. Results come back only through the callbacks.
 * Login data lives in a field set by setLoginData; getLoginData returns it, or, while it is null,
 * parses the JSON stored under SharePreKey.USER_INFO_KEY.
 */
package cn.caltavel.business.manager;

import android.text.TextUtils;

import cn.caltavel.business.bean.LoginBean;
import cn.caltavel.business.bean.PhoneCheckBean;
import cn.caltavel.business.bean.RegisterBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.bean.UpdatePwdBean;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.impl.UserInfoBusinessImpl;
import cn.caltavel.business.m_interface.UserInfoBusiness;
import cn.caltavel.business.vo.FileReqVo;
import cn.caltavel.business.vo.LoginVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.RegisterVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.business.vo.VersionVo;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.AppJsonUtils;
import cn.caltavel.util.SharePreUtils;

import java.io.File;
import java.util.List;

/**
 * user业务管理类
 */
public class UserInfoManager {

    /**
     * Stays null until the first getInstance call builds the instance.
     */
    private static UserInfoManager manager = null;

    private UserInfoBusiness business;

    private UserInfoManager() {
        business = UserInfoBusinessImpl.getInstance();
    }

    public static UserInfoManager getInstance() {
        // The outer check skips locking after creation; the inner check under the lock stops two
        // first callers from each making an instance.
        if (manager == null) {
            synchronized (UserInfoManager.class) {
                if (manager == null) {
                    manager = new UserInfoManager();
                }
            }
        }

        return manager;
    }

    /**
     * 验证-用户
     *
     * @param bean
     * @param callback
     */
    public void getCheckCode(PhoneCheckBean bean, CommonCallback<Model> callback) {
        business.getCheckCode(bean, callback);
    }

    /**
     * 验证-用户
     *
     * @param bean
     * @param callback
     */
    public void getRightCode(PhoneCheckBean bean, CommonCallback<Model> callback) {
        // getCheckCode and getRightCode take the same PhoneCheckBean and callback type; they
        // differ only in which business method runs.
        business.getRightCode(bean, callback);
    }

    public void register(RegisterBean bean, CommonCallback<RegisterVo> callback) {
        business.register(bean, callback);
    }

    /**
     * 登陆
     *
     * @param bean
     * @param callback
     */
    public void login(LoginBean bean, CommonCallback<LoginVo> callback) {
        business.login(bean, callback);
    }

    /**
     * 修改密码
     *
     * @param bean
     * @param callback
     */
    public void updatePwd(UpdatePwdBean bean, CommonCallback<Model> callback) {
        business.updatePwd(bean, callback);
    }

    /**
     * 修改个人信息
     *
     * @param bean
     */
    public void updateUserInfo(UserInfoBean bean, CommonCallback<Model> callback) {
        business.updateUserInfo(bean, callback);
    }

    public void updateUserInfoNc(UserInfoBean bean, CommonCallback<Model> callback) {
        business.updateUserInfoNc(bean, callback);
    }

    public void updateUserInfoJj(UserInfoBean bean, CommonCallback<Model> callback) {
        business.updateUserInfoJj(bean, callback);
    }

    /**
     * 查看个人信息
     *
     * @param bean
     * @param callback
     */
    public void queryUserInfo(UserInfoBean bean, CommonCallback<UserInfoVo> callback) {
        business.queryUserInfo(bean, callback);
    }

    /**
     * 设置-用户-头像-上传
     *
     * @param picPaths
     * @param callback
     */
    public void updateHeadPortrait(String uid, String type, List<File> picPaths, CommonCallback<FileReqVo> callback) {
        // Unlike the other methods, no bean wraps these arguments; the strings and the file list
        // go to the business layer as given.
        business.updateHeadPortrait(uid, type, picPaths, callback);
    }

    /**
     * 退出登录
     *
     * @param bean
     * @param callback
     */
    public void logout(UidBean bean, CommonCallback<Model> callback) {
        business.logout(bean, callback);
    }

    /**
     * 检测更新
     *
     * @param bean
     * @param callback
     */
    public void getver(UidBean bean, CommonCallback<VersionVo> callback) {
        business.getver(bean, callback);
    }

    public UserInfoData getLoginData() {
        // Only the in-memory value is checked here, so setLoginData(null) makes the next call fall
        // back to the stored JSON.
        if (loginData == null) {
            // 内存中没有时从本地缓存读取
            UserInfoData storedData = null;
            String json = SharePreUtils.getString(SharePreKey.USER_INFO_KEY);
            // When the stored string is empty or absent, parsing is skipped and the method returns
            // null.
            if (!TextUtils.isEmpty(json)) {
                UserInfoVo infoVo = AppJsonUtils.parseVo2(json, UserInfoVo.class);
                // A null parse result also gives null rather than an error.
                if (infoVo != null) {
                    storedData = infoVo.data;
                }
            }
            // The parsed data is not assigned to loginData, so every call made while the field is
            // null reads and parses the stored JSON again.
            return storedData;
        } else {
            return loginData;
        }

    }

    public void setLoginData(UserInfoData loginData) {
        this.loginData = loginData;
    }

    /**
     * Starts null; it holds a value only after setLoginData is called.
     */
    private UserInfoData loginData;

}
