package cn.caltavel.business.vo;

/**
 * 版本信息的返回值
 */
public class VersionVo extends Model {
    /**
     * ios_version_1 : String
     * ios_version_2 : String
     * android_version_1 : String
     * android_version_2 : String
     */

    public NumData data;

    public static class NumData {
        public String ios_version_1;
        public String ios_version_2;
        public String android_version_1;
        public String android_version_2;


    }

}
