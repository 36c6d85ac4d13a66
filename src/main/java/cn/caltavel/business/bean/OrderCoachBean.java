/*
 * Query filters for a user's records; its own access_token hides Model's field of that name.
 */
package cn.caltavel.business.bean;

public class OrderCoachBean extends Model {
    public String uid;
    public String teaching_date;
    public String access_token;
    public String month;// 月份
    public String page;
    public String state_id;
    public String teaching_state="";
    public String lessons_state="";
    public String year;
    public String receiving="";
}
