/*
 * Response listing banks, each entry reduced to a single title string.
 */
package cn.caltavel.business.vo;

import java.util.List;

/**
 * 银行列表的返回
 */
public class BankListVo extends Model {
    public List<BankData> data;

    public static class BankData {
        public String title;
    }

}
