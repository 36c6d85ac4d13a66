/*
 * Request fields that link a coach, a student and a booking for one subject and teaching session.
 */
package cn.caltavel.business.bean;

public class SurebeiBean extends  Model{
    public String uid;
    public String coach_uid;
    public String user_id;// 学生标识
    public String value_id;// 预约标识
    public String subject_name;// 科目名称
    public String teaching_id;// 面授标识
}
