/*
 * User profile payload shared by LoginVo and UserInfoVo, holding identity, certificate images,
 * bank and teaching totals, all as strings.
 */
package cn.caltavel.business.vo;

/**
 * 用户的详细信息
 */
public class UserInfoData {

    /**
     * Only account, user_name, sex, birthday and head_portrait feed the hash, so changes to any
     * other field leave it unchanged.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, with null counting as 0. With all
        // five fields null the result is 0; with only account "a" (hash 97) it is 97 × 31^4 =
        // 89,581,537.
        int result = account != null ? account.hashCode() : 0;
        result = 31 * result + (user_name != null ? user_name.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (head_portrait != null ? head_portrait.hashCode() : 0);
        return result;
    }

    /**
     * id
     */
    public String id;
    /**
     * 1为教练,2为学员
     */
    public String type;
    /**
     * 手机号码
     */
    public String account;
    /**
     * 学员是否有报班
     */
    public String class_id;
    /**
     * 用户名称
     */
    public String user_name;
    /**
     * 性别
     */
    public String sex;
    /**
     * 实名认证的用户编号
     */
    public String id_user_img;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 教练手册地址
     */
    public String coach_img_a;
    /**
     * Second coach image field, alongside coach_img_a.
     */
    public String coach_img_b;
    /**
     * 教练说明
     */
    public String abstracts;
    public String uid;
    /**
     * 驾照
     */
    public String driving_img;
    /**
     * 人证一致
     */
    public String car_img;
    /**
     * 从业资格证
     */
    public String guarantee_img;
    /*
     * 用户账单id
     */
    public String bank_id;
    /*
     * 是否验证
     */
    public String user_bank_state;
    /*
     * 您的专属编号
     */
    public String user_no;
    /*
     * 累积接教
     */
    public String count_score;
    /*
     * 教学时间累计
     */
    public String learning_time;
    /*
     * 是否绑定银行卡
     */
    public String bank_code;
    /*
     * 头像地址
     */
    public String head_portrait;
    /*
     * 身份证证号
     */
    public String id_card;
    /*
     * 身份证前景
     */
    public String id_image_a;
    /*
     * 身份证反面
     */
    public String id_image_b;
    /*
     * 个人签名
     */
    public String signature;

    /*
     * 微信登陆的id
     */
    public String openid;
    /*
     * 自己填写的科目
     */
    public String subject_name;
}
