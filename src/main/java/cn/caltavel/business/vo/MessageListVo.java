/*
 * System-message list response. data carries a total and a datalist of entries, each with id,
 * title, ctime and http_url.
 */
package cn.caltavel.business.vo;

import java.util.List;

public class MessageListVo extends Model {
    /**
     * total : 2
     * datalist : [{"id":"1","title":"induabfjaskd","ctime":"2017-11-30","http_url":"123456"},{"id":"2","title":"induabfsdfjaskd","ctime":"2017-11-29","http_url":"123456"}]
     */

    public StuData data;

    /**
     * StuData and StudyList here are separate nested types from the same-named ones in
     * MymoneyListVo and StudyListVo, so imports must name the outer class.
     */
    public static class StuData {
        /**
         * In the sample above, total is "2" with two entries in datalist; it is a string, so parse
         * it before comparing it with datalist.size().
         */
        public String total;
        public List<StudyList> datalist;


    }

    public static class StudyList {
        public String id;
        public String title;
        public String ctime;
        public String http_url;


    }

}
