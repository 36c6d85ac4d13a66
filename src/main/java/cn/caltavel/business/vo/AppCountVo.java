package cn.caltavel.business.vo;

/**
 * 平台学员和教练数量的返回值
 */
public class AppCountVo extends Model {
    public CountThe data;

    public static class CountThe {
        public String coach_count;
        public String student_count;
    }

}
