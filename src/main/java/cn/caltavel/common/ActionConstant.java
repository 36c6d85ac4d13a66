/*
 * Shared action-name strings; a sender and a receiver match only when both use the same constant.
 */
package cn.caltavel.common;

public interface ActionConstant {
    String CANCLE_REQUEST_ACTION = "cancle_request_action";
    String REFRESH_DATA_ACTION = "refresh_data_action";
    String RETURN_PAY_RESULT = "return_pay_result";
}
