/*
 * Sets a user's head_portrait value, identified by uid.
 */
package cn.caltavel.business.bean;

public class UpdateHeadIconBean extends Model {
    public String uid;
    public String head_portrait;

}
