/*
 * Token response giving access_token and expires_in; expires_in is a string and must be parsed
 * before any timing is based on it.
 */
package cn.caltavel.business.vo;

/**
 * 获取token值
 */
public class TokenVo extends Model {
    public TokenData data;

    public static class TokenData {
        public String access_token;
        public String expires_in;
    }
}
