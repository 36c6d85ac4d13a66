/*
 * Response whose nested People type declares no fields, so only the inherited code and msg carry
 * values.
 */
package cn.caltavel.business.vo;

public class AppPeopleVo extends Model {
    public People data;

    public static class People {

    }

}
