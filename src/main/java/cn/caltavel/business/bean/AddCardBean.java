/*
 * Request fields describing a user's bank card: holder, bank, type, code, phone and id.
 */
package cn.caltavel.business.bean;

public class AddCardBean extends Model {
    public String uid;
    public String bank_user;
    public String bank_name;
    public String bank_type;
    public String bank_code;
    public String bank_phone;
    public String id;

}
