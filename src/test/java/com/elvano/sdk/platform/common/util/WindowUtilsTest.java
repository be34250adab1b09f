package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WindowUtilsTest {

    /** Real-name submit accepts only 18-character ids with a real birth date and a matching check character. */
    @Test
    public void idCardNumberNeedsDateAndChecksum() {
        assertTrue(WindowUtils.isIdCardNumber("11010519491231002X"));
        assertTrue(WindowUtils.isIdCardNumber("11010519491231002x"));
        assertTrue(WindowUtils.isIdCardNumber("440304200002291236"));
        assertFalse(WindowUtils.isIdCardNumber("110105194912310021"));
        assertFalse(WindowUtils.isIdCardNumber("110105194902300020"));
        assertFalse(WindowUtils.isIdCardNumber("440304199902291236"));
        assertFalse(WindowUtils.isIdCardNumber("1101051949123100"));
        assertFalse(WindowUtils.isIdCardNumber(null));
    }
}
