package cn.caltavel.common;

/**
 * 网络请求返回时的数据字段
 */
public interface ResultCode {
    //网络请求错误返回的标识
    String ERROR = "error";
    //网络请求成功返回的标识
    String SUCCESS = "success";
}
