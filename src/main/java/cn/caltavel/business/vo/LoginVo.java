/*
 * Login response that reuses UserInfoData as its payload, the same type UserInfoVo returns.
 */
package cn.caltavel.business.vo;

/**
 * 登录界面的网络的vo
 */
public class LoginVo extends Model {
    public UserInfoData data;
}
