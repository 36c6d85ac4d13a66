/*
 * Static helpers for server JSON replies. They test a reply's "code" and "msg" fields, map reply
 * text onto Model subclasses or other classes with a new Gson each call, copy a Volley error into
 * a Model, and convert keyword lists to and from JSON array text. No state is kept, and the test
 * methods return false on any exception instead of throwing.
 */
package cn.caltavel.util;

import android.text.TextUtils;

import cn.caltavel.business.vo.Model;
import cn.caltavel.common.ResultCode;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppJsonUtils {
    /**
     * True only when "code" exists, is a String and equals ResultCode.SUCCESS; a missing key or a
     * non-string value throws inside the try and gives false.
     */
    public static boolean isCodeSuccess(JSONObject json) {
        boolean isSuccess = false;
        try {
            if (json != null) {
                String code = (String) json.get("code");
                if (ResultCode.SUCCESS.equals(code)) {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {

        }

        return isSuccess;
    }

    /**
     * Matches "msg" exactly against the same literal the String overload uses, so both must change
     * together.
     */
    public static boolean isAccessTokenWrong(JSONObject json) {
        boolean isWrong = false;
        try {
            if (json != null) {
                String msg = (String) json.get("msg");
                if ("access_token错误".equals(msg)) {
                    isWrong = true;
                }
            }
        } catch (Exception e) {

        }

        return isWrong;
    }

    /**
     * Null or empty input returns false without parsing; so does text that is not a JSON object.
     */
    public static boolean isAccessTokenWrong(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            Model vo = parseVo(jsonStr, Model.class);
            if ("access_token错误".equals(vo.msg)) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * If json is {} , it returns a Class Object
     */
    public static <T extends Model> T parseVo(JSONObject json, Class<T> cls) {
        return parseVo(json.toString(), cls);
    }

    /**
     * If json is {} , it returns a Class Object
     */
    public static <T extends Model> T parseVo(String jsonStr, Class<T> cls) {
        // Null or empty text gives null rather than an object, so callers must check the result;
        // text Gson cannot parse makes Gson throw to the caller.
        T vo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            vo = gson.fromJson(jsonStr, cls);
        }

        return vo;
    }

    /**
     * If json is {} , it returns a Class Object
     */
    public static <T> T parseVo2(String jsonStr, Class<T> cls) {
        T vo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            vo = gson.fromJson(jsonStr, cls);
        }

        return vo;
    }

    /**
     * Overwrites code and msg on the given vo and returns that same object, with code set to
     * ResultCode.ERROR.
     */
    public static <T extends Model> T createVoWithError(VolleyError mError, T vo) {
        vo.code = ResultCode.ERROR;
        vo.msg = mError.getMessage();
        return vo;
    }

    public static String createKeywordJson(List<String> keywordList) {
        String result = "";
        if (keywordList != null && !keywordList.isEmpty()) {
            Gson gson = new Gson();
            result = gson.toJson(keywordList);
        }
        return result;
    }

    /**
     * Inverse of createKeywordJson, which writes "" for a null or empty list, so that output reads
     * back here as a new empty list.
     */
    public static ArrayList<String> getKeywords(String categoryStr) {
        ArrayList<String> result;
        if (TextUtils.isEmpty(categoryStr)) {
            result = new ArrayList<String>();
        } else {
            Gson gson = new Gson();
            result = gson.fromJson(categoryStr, ArrayList.class);
        }

        return result;
    }

}
