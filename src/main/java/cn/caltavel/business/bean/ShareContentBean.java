/*
 * Identifies a share action by user, class, shared item and target.
 */
package cn.caltavel.business.bean;

public class ShareContentBean extends Model {
    public String uid;
    public String class_id;
    public String share_id;
    public String share_target;
}
