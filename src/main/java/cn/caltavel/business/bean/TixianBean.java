/*
 * A money amount, kept as text, tied to a user and one of their bank_id entries.
 */
package cn.caltavel.business.bean;

public class TixianBean extends  Model{
    public String uid;
    public String bank_id;
    public String money;

}
