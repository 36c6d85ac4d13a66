/*
 * User detail response wrapping the same UserInfoData payload that LoginVo returns.
 */
package cn.caltavel.business.vo;

/**
 * 用户详情信息的请求数据
 */
public class UserInfoVo extends Model {
    public UserInfoData data;

}
