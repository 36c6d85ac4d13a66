/*
 * Registration request: everything in LoginBean plus verifye_code, user name, id card and several
 * image fields.
 */
package cn.caltavel.business.bean;

public class RegisterBean extends LoginBean {
    public String verifye_code;
    public String id_image_a;
    public String id_image_b;
    public String coach_img_a;
    public String coach_img_b;
    public String driving_img;
    public String user_name;
    public String id_card;
    public String id_user_img;
    public String car_img;
    public String guarantee_img;

}
