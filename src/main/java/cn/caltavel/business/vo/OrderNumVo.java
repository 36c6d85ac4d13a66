/*
 * Counter response giving today's order count and the unread count, both strings that must be
 * parsed before arithmetic.
 */
package cn.caltavel.business.vo;

public class OrderNumVo extends Model {
    /**
     * today_count : 10
     * reading_count : 8
     */

    public NumData data;

    public static class NumData {
        //今天的单
        public String today_count;
        //未读的数量
        public String reading_count;
    }

}
