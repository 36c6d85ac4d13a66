/*
 * Order detail response: data holds a total and a datalist of DetailData orders, and each order's
 * more_data lists its TailData lessons. DetailData and TailData implement Serializable themselves,
 * so a single order or lesson can be serialized apart from the response.
 */
package cn.caltavel.business.vo;

import java.io.Serializable;
import java.util.List;

public class OrderDetailVo extends Model {
    public OrderDlData data;

    public static class OrderDlData {
        public String total;
        public List<DetailData> datalist;
    }

    public static class DetailData implements Serializable {
        //训练详情单子的id
        public String id;
        public String order_no;
        /**
         * Order-level state; each TailData in more_data carries its own state_id as well.
         */
        public String state_id;
        public List<TailData> more_data;

    }

    public static class TailData implements Serializable {
        public String account;
        public String end_time;
        public String head_portrait;
        //当前第几节课
        public String id;
        public String money;
        public String start_time;
        public String state_id;
        public String subject_id;
        public String subject_name;
        public String teaching_date;
        //是不是已经领取过这节课的钱，"1"已经领取 "0"未领取
        public String type_id;
        public String user_name;
        public String receiving_state;

    }

}
