/*
 * Preference keys for stored values such as the user info, login flag, device tokens, first-use
 * flag, service phone and cached counts. Renaming a value loses anything stored under the old key.
 */
package cn.caltavel.common;

public interface SharePreKey {
    String USER_INFO_KEY = "user_info_key";
    String IS_LOGINES = "is_logines";
    String DEVICE_TOKENS = "device_tokens";
    String NOT_FIRST_USE_APP = "not_first_use_app";
    //客服电话
    String ESQ_TEL = "esq_tel";

    String COUNT_STUDENT = "count_student";
    String COUNT_JIAOLIAN = "count_jiaolian";
}
