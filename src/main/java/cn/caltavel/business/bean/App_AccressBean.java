/*
 * Carries the app id and key that App.onCreate sends to obtain a token.
 */
package cn.caltavel.business.bean;

public class App_AccressBean extends Model {
    public String appid;
    public String appkey;
}
