/*
 * Base for request beans, so every subclass carries a tag and an access_token.
 */
package cn.caltavel.business.bean;

public abstract class Model {
    public String tag;
    public String access_token;
}
