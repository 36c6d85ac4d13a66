/*
 * Checks that a mobile number must be exactly 11 digits starting 13 to 19. Shorter, longer,
 * non-digit, empty and null inputs are rejected, and null does not throw.
 */
package cn.caltavel.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorUtilsTest {

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        assertTrue(ValidatorUtils.isMobile("13800000001"));
        assertTrue(ValidatorUtils.isMobile("19912345678"));
        assertFalse(ValidatorUtils.isMobile("12800000001"));
        assertFalse(ValidatorUtils.isMobile("1380000000"));
        assertFalse(ValidatorUtils.isMobile("138000000011"));
        assertFalse(ValidatorUtils.isMobile("1380000000a"));
        assertFalse(ValidatorUtils.isMobile(""));
        assertFalse(ValidatorUtils.isMobile(null));
    }
}
