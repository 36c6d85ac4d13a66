/*
 * Tests AppJsonUtils on edge inputs. isCodeSuccess accepts code success and rejects an error code,
 * an object with no code, and null. isAccessTokenWrong finds the access_token错误 reply both as a
 * JSONObject and as text, and returns false, without throwing, for other messages, null, empty,
 * blank and non-JSON text. parseVo maps a reply into Model and returns null for empty text.
 */
package cn.caltavel.util;

import cn.caltavel.AppTestBase;
import cn.caltavel.business.vo.Model;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppJsonUtilsTest extends AppTestBase {

    @Test
    public void onlyCodeSuccessCounts() throws Exception {
        assertTrue(AppJsonUtils.isCodeSuccess(new JSONObject("{\"code\":\"success\"}")));
        assertFalse(AppJsonUtils.isCodeSuccess(new JSONObject("{\"code\":\"error\"}")));
        assertFalse(AppJsonUtils.isCodeSuccess(new JSONObject()));
        assertFalse(AppJsonUtils.isCodeSuccess(null));
    }

    @Test
    public void findsTheWrongTokenReplyInJsonAndText() throws Exception {
        String wrong = "{\"code\":\"error\",\"msg\":\"access_token错误\"}";
        String other = "{\"code\":\"error\",\"msg\":\"账号或密码错误\"}";
        assertTrue(AppJsonUtils.isAccessTokenWrong(new JSONObject(wrong)));
        assertFalse(AppJsonUtils.isAccessTokenWrong(new JSONObject(other)));
        assertFalse(AppJsonUtils.isAccessTokenWrong((JSONObject) null));
        assertTrue(AppJsonUtils.isAccessTokenWrong(wrong));
        assertFalse(AppJsonUtils.isAccessTokenWrong(other));
        assertFalse(AppJsonUtils.isAccessTokenWrong(""));
        assertFalse(AppJsonUtils.isAccessTokenWrong((String) null));
        // An HTML error page must count as not a token error rather than fail in parsing.
        assertFalse(AppJsonUtils.isAccessTokenWrong("<html>502 Bad Gateway</html>"));
        assertFalse(AppJsonUtils.isAccessTokenWrong(" "));
    }

    @Test
    public void parsesRepliesAndNothingFromEmptyInput() {
        assertEquals("ok", AppJsonUtils.parseVo("{\"code\":\"success\",\"msg\":\"ok\"}", Model.class).msg);
        assertNull(AppJsonUtils.parseVo("", Model.class));
        // An empty object still yields a Model, only with code unset.
        assertNull(AppJsonUtils.parseVo("{}", Model.class).code);
    }
}
