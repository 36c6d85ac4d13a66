/*
 * Paged money-record response. data holds total, user_disburse and a datalist of StudyList rows,
 * each one record with price, money, balance, type_name and state. Every amount is a string, so
 * sums or comparisons need parsing first.
 */
package cn.caltavel.business.vo;

import java.util.List;

/**
 * 我的钱的列表
 */
public class MymoneyListVo extends Model {

    /**
     * total : 2
     * user_disburse : 150
     * datalist : [{"id":"1","user_id":"1","class_id":"1","share_target":"1","remark":"1","price":"1","image":"1","title":"induabfjaskd","type_name":"分享","state":"1","money":"1","balance":"1","ctime":"2017-11-30","account":"111"}]
     */

    public StuData data;

    public static class StuData {
        public String total;
        /**
         * Sits beside the list rather than inside each row, so it is one figure for the whole
         * response; in the sample it is 150.
         */
        public String user_disburse;
        public List<StudyList> datalist;


    }

    /**
     * One record row; user_name is not in the sample above, so it stays null when the server omits
     * it.
     */
    public static class StudyList {
        public String id;
        public String user_id;
        public String class_id;
        public String share_target;
        public String remark;
        public String price;
        public String image;
        public String title;
        public String type_name;
        public String state;
        public String money;
        public String balance;
        public String account;
        public String ctime;
        //对方代表的名字，例如推广等
        public String user_name;


    }

}
