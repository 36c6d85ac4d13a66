/*
 * App-level constants: the app id and key, a fixed user type, and the two order read-state ids.
 */
package cn.caltavel.common;

/**
 * APP常量值
 */
public interface AppConKey {
    String APPID = "YOUR_APP_ID";
    String APPKEY = "YOUR_APP_KEY";
    /**
     * Matches the value UserInfoData.type documents for a student.
     */
    String USERTYPE = "2";
    //订单未读
    String ORDER_STATE_NOT_ID = "1";
    //订单已读
    String ORDER_STATE_FINISH_ID = "2";
}
