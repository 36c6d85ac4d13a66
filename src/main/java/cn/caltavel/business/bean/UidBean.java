/*
 * Request fields keyed by uid; its own access_token hides Model's inherited field.
 */
package cn.caltavel.business.bean;

public class UidBean extends Model {
    public String uid;
    public String access_token;
    public String coach_uid;
    public String page;
    public String user_id;
    public String subject_name;
    public String id;

}
