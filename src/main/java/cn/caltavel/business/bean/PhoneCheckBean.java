/*
 * A phone number and verification code to check, together with the related account.
 */
package cn.caltavel.business.bean;

public class PhoneCheckBean extends Model {
    public String phone;
    public String verifye_code;
    public String account;//账号
}
