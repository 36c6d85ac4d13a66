/*
 * Request fields for a user's teaching slot: a date with its start and end times.
 */
package cn.caltavel.business.bean;

public class AddorDelBean extends  Model {
    public String uid;
    public String teaching_date;
    public String start_time;
    public String end_time;
}
