/*
 * Password change by account, confirmed with a verification code.
 */
package cn.caltavel.business.bean;

public class UpdatePwdBean extends  Model{
    public String account;
    public String verifye_code;
    public String password;
}
