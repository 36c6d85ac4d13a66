/*
 * Checks the ID validator, which returns an empty string for a valid 15- or 18-digit number and
 * otherwise a message naming the fault. Also checks the Chinese-name test, which needs at least
 * two Chinese characters and no leading dot.
 */
package cn.caltavel.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IDCardTest {

    private final IDCard idCard = new IDCard();

    @Test
    public void validNumbersPass() {
        assertEquals("", idCard.IDCardValidate("11010519491231002X"));
        assertEquals("", idCard.IDCardValidate("11010519491231002x"));
        assertEquals("", idCard.IDCardValidate("110101199003078769"));
        assertEquals("", idCard.IDCardValidate("110105491231002"));
    }

    @Test
    public void faultsAreNamed() {
        // This differs from the valid number above only in its last digit, so the check character
        // is what fails.
        assertEquals("身份证无效，不是合法的身份证号码。", idCard.IDCardValidate("110101199003078768"));
        // The number has the right form but an impossible day of the month. The 15-digit case
        // below has a month past 12.
        assertEquals("身份证生日无效。", idCard.IDCardValidate("110101199002300011"));
        assertEquals("身份证生日无效。", idCard.IDCardValidate("110105491331002"));
        // A birth year far in the future is a real date but falls outside the accepted range.
        assertEquals("身份证生日不在有效范围。", idCard.IDCardValidate("110101299001010011"));
        assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。",
                idCard.IDCardValidate("1101011990030787X9"));
        assertEquals("身份证号码长度应该为15位或18位。", idCard.IDCardValidate("1101011990030787"));
        assertEquals("身份证号码长度应该为15位或18位。", idCard.IDCardValidate(""));
    }

    @Test
    public void chineseNames() {
        assertTrue(IDCard.isChineseName("张三"));
        // A middle dot between name parts is allowed. Null returns false rather than throwing.
        assertTrue(IDCard.isChineseName("阿依古丽·买买提"));
        assertFalse(IDCard.isChineseName("张"));
        assertFalse(IDCard.isChineseName("Zhang San"));
        assertFalse(IDCard.isChineseName("张3"));
        assertFalse(IDCard.isChineseName("·张三"));
        assertFalse(IDCard.isChineseName(null));
    }
}
