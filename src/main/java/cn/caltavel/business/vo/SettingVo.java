/*
 * App-wide settings response: a single SettingData carries text and image fields such as title,
 * logo, icon, help and app_tel, all as strings.
 */
package cn.caltavel.business.vo;

/**
 * 基础设置界面的网络请求的返回数据
 */
public class SettingVo extends Model {

    public SettingData data;

    public static class SettingData {
        public String app_description;
        public String app_keywords;
        public String app_title;
        public String app_signage;
        public String app_logo;
        public String app_icon;
        public String app_copyright;
        public String app_help;
        public String app_tel;
        public String id;
    }
}
