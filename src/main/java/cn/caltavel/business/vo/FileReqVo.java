/*
 * Upload response whose only payload is the resulting url string under data.
 */
package cn.caltavel.business.vo;

/**
 * 上传图片的返回
 */
public class FileReqVo extends Model {
    public FileReqData data;

    public static class FileReqData {
        public String url;
    }

}
