/*
 * Paged lesson list response: data holds a total and datalist rows. Each row describes a session
 * by teaching_date, start and end time and subject_name, with a person's user_name, account and
 * head_portrait.
 */
package cn.caltavel.business.vo;

import java.util.List;

public class StudyListVo extends Model {
    /**
     * total : 2
     * datalist : [{"account":"11111","start_time":"11:00","id":"1","end_time":"18:00","subject_name":"asdfasdf","head_portrait":"111","user_name":"234234","teaching_date":"2017-12-12"},{"account":"11111","end_time":"18:00","id":"1","subject_name":"asdfasdf","head_portrait":"111","user_name":"234234","teaching_date":"2017-12-12"}]
     */

    public StuData data;

    public static class StuData {
        public String total;
        public List<StudyList> datalist;


    }

    public static class StudyList {
        public String account;
        /**
         * The sample's second row has no start_time, so this field can stay null even when the
         * other fields are set.
         */
        public String start_time;
        public String id;
        public String end_time;
        public String subject_name;
        public String head_portrait;
        public String user_name;
        public String teaching_date;


    }

}
