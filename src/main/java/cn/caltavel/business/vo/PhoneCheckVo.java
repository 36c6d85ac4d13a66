package cn.caltavel.business.vo;

/**
 * 验证手机号是否正确的vo
 */
public class PhoneCheckVo extends Model {

}
