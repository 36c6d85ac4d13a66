/*
 * Result callback with a success flag plus the parsed value object.
 */
package cn.caltavel.business.callback;

/**
 * 网络请求回调
 */
public interface CommonCallback<T> {
    void onResult(boolean state, T t);
}
