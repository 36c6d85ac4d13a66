/*
 * Upload response with the same shape as FileReqVo: a single url under data.
 */
package cn.caltavel.business.vo;

/**
 * 上传图片的返回
 */
public class FileVo extends Model {
    public FileData data;

    public static class FileData {
        public String url;
    }

}
