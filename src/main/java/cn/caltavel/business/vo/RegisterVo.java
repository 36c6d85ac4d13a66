/*
 * Registration response returning the new account, its id and its user_name.
 */
package cn.caltavel.business.vo;

/**
 * 注册界面的网络的vo
 */
public class RegisterVo extends Model {
    public RegisterData data;

    public static class RegisterData {
        public String account;
        public String id;
        public String user_name;
    }
}
