/*
 * Schedule response used when editing. data is a list of FirstData, and each FirstData exposes six
 * fixed slots, teaching_1 to teaching_6, as separate fields rather than a list. Code must read
 * each slot by name, and a slot that is never set stays null.
 */
package cn.caltavel.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑教致时获取的科目
 */
public class OrderZhiVo extends Model {
    public List<FirstData> data;

    public static class FirstData {
        public XiaData teaching_1;
        public XiaData teaching_2;
        public XiaData teaching_3;
        public XiaData teaching_4;
        public XiaData teaching_5;
        public XiaData teaching_6;

    }

    /**
     * One slot; it implements Serializable so it can be serialized on its own.
     */
    public static class XiaData implements Serializable {
        public String start_time;
        public String end_time;
        public String value;
        public String teaching_date;

    }
}
