/*
 * Response carrying one user's bank card record under data. Every field, the ids included, is
 * typed as a string, so any numeric check needs parsing first.
 */
package cn.caltavel.business.vo;

/**
 * 银行卡信息界面的返回
 */
public class BankCardVo extends Model {
    public BankData data;

    public static class BankData {
        public String bank_code;
        public String bank_name;
        public String bank_phone;
        public String bank_type;
        public String bank_user;
        public String id;
        public String user_id;


    }

}
