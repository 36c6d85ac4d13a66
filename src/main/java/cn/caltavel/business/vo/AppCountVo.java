/*
 * Response carrying the platform's coach and student counts, both typed as strings under data.
 */
package cn.caltavel.business.vo;

/**
 * 平台学员和教练数量的返回值
 */
public class AppCountVo extends Model {
    public CountData data;

    public static class CountData {
        public String coach_count;
        public String student_count;
    }

}
