/*
 * Groups string codes by meaning in nested interfaces, so the caller chooses the set that fits the
 * field being compared.
 */
package cn.caltavel.common;

public interface TypeInterface {
    //订单的类型
    interface InClassType {
        //课程取消未教学的传值main
        String TEACH_NOT = "1";
        //课程取消未完成的值main_in
        String LESSONS_NOT = "1";
    }

    //订单的两个类型，一个未查看的订单，一个已经查看的
    interface OrderLookType {
        /**
         * LOOK_YES is "1" and LOOK_NOT is "0". AppConKey uses "1" and "2" for order read states,
         * so the two sets are not interchangeable.
         */
        String LOOK_YES = "1";
        String LOOK_NOT = "0";
    }

    interface MyMoneyType {
        //1收入
        String SHOU_RU = "1";
        //0提现
        String TI_XIAN = "0";
    }

    //分享的方式
    interface ShareType {
        /**
         * Codes run from "1" to "6", one per share channel in the order listed.
         */
        String QQ_FRIEND = "1";
        String QQ_ZONE = "2";
        String FRIENDS = "3";
        String WECHAT = "4";
        String SINA = "5";
        String COPY = "6";
    }
}
