/*
 * Login request fields: credentials, type, openid, device token and class id; RegisterBean extends
 * it.
 */
package cn.caltavel.business.bean;

public class LoginBean extends Model {

    public String account;
    public String password;
    public String type;
    public String openid;
    public String device_tokens;
    public String class_id;
}
