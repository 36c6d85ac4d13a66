/*
 * Today's-orders response with the same outer shape as OrderDetailVo: data holds a total and a
 * datalist of orders, and each order's more_data lists lessons. Only the lesson type TbackData
 * implements Serializable here; OrderNoData does not.
 */
package cn.caltavel.business.vo;

import java.io.Serializable;
import java.util.List;

public class OrderTodayVo extends Model {
    public OrderData data;

    public static class OrderData {
        public String total;
        public List<OrderNoData> datalist;
    }

    public static class OrderNoData {
        public String id;
        public String order_no;
        public String state_id;
        public List<TbackData> more_data;

    }

    /**
     * This lesson type has no receiving_state field, unlike OrderDetailVo.TailData.
     */
    public static class TbackData implements Serializable {
        public String id;
        public String subject_id;
        public String subject_name;
        public String teaching_date;
        public String start_time;
        public String end_time;
        public String money;
        public String state_id;
        public String account;
        public String head_portrait;
        public String type_id;
        public String user_name;

    }

}
