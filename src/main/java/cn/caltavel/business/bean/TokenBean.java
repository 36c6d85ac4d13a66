/*
 * Holds only an access_token, which hides the one inherited from Model.
 */
package cn.caltavel.business.bean;

public class TokenBean extends Model {
    public String access_token;

}
