/*
 * Lesson-preparation response forming a three-level tree. The single MesVo under data describes
 * one session with its date, start and end time, subject and people. Its more_data holds TbackData
 * groups, and each group nests a list of Tmore items with a title, state and counts.
 */
package cn.caltavel.business.vo;

import java.util.List;

/**
 * 备课返回的信息
 */
public class BeikeMesVo extends Model {
    public MesVo data;

    public static class MesVo {
        public String account;
        public String coach_uid;
        public String end_time;
        //头像
        public String head_portrait;
        //单号
        public String id;
        //备课的信息
        public List<TbackData> more_data;
        public String start_time;
        //教的是什么科目
        public String subject_name;
        //上课的时间
        public String teaching_date;
        public String teaching_id;
        //教练的id
        public String user_id;
        //教练的名字或者其它数据
        public String user_name;

    }

    /**
     * Middle level of the tree; pairs a group title with its Tmore items.
     */
    public static class TbackData {
        public String id;
        public List<Tmore> more;
        public String title;
    }

    /**
     * Leaf items; counts and state are strings, so numeric or status checks must parse or compare
     * them as text.
     */
    public static class Tmore {
        public String counts;
        public String id;
        public String state;
        public String title;
    }

}
