package cn.caltavel.business.m_interface;

import cn.caltavel.business.bean.LoginBean;
import cn.caltavel.business.bean.PhoneCheckBean;
import cn.caltavel.business.bean.RegisterBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.bean.UpdatePwdBean;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.vo.FileReqVo;
import cn.caltavel.business.vo.LoginVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.RegisterVo;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.business.vo.VersionVo;

import java.io.File;
import java.util.List;

/**
 * 联机信息页面  功能接口
 */
public interface UserInfoBusiness {

    /**
     * 获取短信验证码
     * @param bean
     */
    void getCheckCode(PhoneCheckBean bean, CommonCallback<Model> callback);
    /**
     * 对比验证码信息
     * @param bean
     */
    void getRightCode(PhoneCheckBean bean, CommonCallback<Model> callback);
    /**
     * 注册用户
     * @param bean
     */
    void register(RegisterBean bean, CommonCallback<RegisterVo> callback);
    /**
     * 教练登录用户
     * @param bean
     */
    void login(LoginBean bean, CommonCallback<LoginVo> callback);
    /**
     * 修改密码
     * @param bean
     */
    void updatePwd(UpdatePwdBean bean, CommonCallback<Model> callback);
    /**
     * 更新联机信息姓名
     * @param bean
     */
    void updateUserInfo(UserInfoBean bean, CommonCallback<Model> callback);
    /**
     * 更新联机昵称
     * @param bean
     */
    void updateUserInfoNc(UserInfoBean bean, CommonCallback<Model> callback);
    /**
     * 更新联机个人简介
     * @param bean
     */
    void updateUserInfoJj(UserInfoBean bean, CommonCallback<Model> callback);
    /**
     * 查询联机信息ALL
     * @param bean
     */
    void queryUserInfo(UserInfoBean bean, CommonCallback<UserInfoVo> callback);

    /**
     * 更新用户头像
     * @param uid
     * @param tag
     */
    void updateHeadPortrait(String uid,String tag,List<File> files
            , CommonCallback<FileReqVo> callback);

    /**
     * 退出接口
     * @param bean
     * @param callback
     */
    void logout(UidBean bean, CommonCallback<Model> callback);

    /**
     * 获取版本信息
     */
    void getver(UidBean bean, CommonCallback<VersionVo> callback);
}
