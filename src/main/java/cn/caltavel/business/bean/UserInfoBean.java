/*
 * Full user profile fields for reading or updating a user: identity, scores, images, bank details,
 * signature and password. Every field is a String, so values such as count_score and birthday stay
 * text until a caller parses them.
 */
package cn.caltavel.business.bean;

public class UserInfoBean extends Model {
    public String uid;
    public String class_id;
    public String user_no;
    public String id;
    public String account;
    public String user_name;
    public String sex;
    public String count_score;
    public String learning_time;
    public String verifye_code;
    public String head_portrait;
    public String abstracts;
    public String id_card;
    public String id_user_img;
    public String car_img;
    public String driving_img;
    public String coach_img_a;
    public String coach_img_b;
    public String id_image_a;
    public String id_image_b;
    public String subject_name;
    public String bank_id;
    public String bank_code;
    public String signature;
    public String user_bank_state;
    public String password;
    public String birthday;
    public String guarantee_img;

}
