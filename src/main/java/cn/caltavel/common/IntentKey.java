/*
 * Extra keys used when passing values between screens. The screen that puts a value and the screen
 * that reads it must use the same constant, because a key that differs only in spelling finds
 * nothing. Several keys tell the target screen which mode to show, such as add or edit, or income
 * or withdrawal.
 */
package cn.caltavel.common;

/**
 * 跳转的时候的key
 */
public interface IntentKey {
    String CANCLE_NET_REQUEST_TAG = "cancle_net_request_tag";
    //银行卡的类型，用来判断是添加还是编辑
    String BANK_ADD_TYPE_KEY = "bank_add_type_key";
    String WEB_VIEW_URL = "web_view_url";
    String ORDER_LOOK_TYPE = "order_look_type";
    //用来区分未读订单数量和阅读订单数量
    String TOSTUCON_NUM = "tostucon_num";
    //今日订单的数量，用来改变科目的条目的状态
    String TODAY_ORDER_NUM = "today_order_num";
    //用来区分收支类型
    String MY_MONEY_TYPE = "my_money_type";
    String PERSON_BRI_URL = "person_bri_url";
    //区分用户类型，是登陆还是注册
    String USER_CODE_TAG = "user_code_tag";
    //用来显示用户是什么类型的用户
    String USER_NAME_TAG = "user_name_tag";
}
