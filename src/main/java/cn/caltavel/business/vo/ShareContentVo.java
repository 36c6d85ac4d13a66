/*
 * Share-content response giving title, remark, image and http_url strings under data.
 */
package cn.caltavel.business.vo;

/**
 * 邀请好友的分享界面
 */
public class ShareContentVo extends Model {

    public ShareCotnentData data;

    public static class ShareCotnentData {
        public String title;
        public String remark;
        public String image;
        public String http_url;
    }
}
