/*
 * Wallet summary response with two amount strings, user_disburse and user_count_disburse, under
 * data.
 */
package cn.caltavel.business.vo;

public class WalletVo extends Model {
    /**
     * user_disburse : 111
     * user_count_disburse : 111
     */

    public MoneyData data;

    public static class MoneyData {
        public String user_disburse;
        public String user_count_disburse;


    }

}
