/*
 * Pins down the three checks of ValidatorUtils: mobile numbers, 15-character taxpayer numbers and
 * 18-character credit codes that must match their check character. Plain JUnit suffices since no
 * Android classes are involved.
 */
package com.telnetro.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(ValidatorUtils.isMobileNO("13912345678"));
        // Rejected for a second digit of 2, for ten digits, for a letter, and for null, which
        // gives false rather than an exception.
        assertFalse(ValidatorUtils.isMobileNO("12912345678"));
        assertFalse(ValidatorUtils.isMobileNO("1391234567"));
        assertFalse(ValidatorUtils.isMobileNO("1391234567a"));
        assertFalse(ValidatorUtils.isMobileNO(null));
    }

    @Test
    public void taxpayerNumbersOfFifteenAreAreaCodeAndOrganizationCode() {
        // Six digits, then nine uppercase letters or digits; a letter among the first six or
        // lowercase letters fail.
        assertTrue(ValidatorUtils.isLicense15("350200MA2Y3K4P0"));
        assertTrue(ValidatorUtils.isLicense15("35020012345678X"));
        assertFalse(ValidatorUtils.isLicense15("3502A0MA2Y3K4P0"));
        assertFalse(ValidatorUtils.isLicense15("350200ma2y3k4p0"));
    }

    @Test
    public void creditCodesOfEighteenNeedTheirCheckCharacter() {
        assertTrue(ValidatorUtils.isLicense18("91350200MA2Y3K4P0J"));
        // Changing only the last character fails, so it is checked against the rest of the code.
        assertFalse(ValidatorUtils.isLicense18("91350200MA2Y3K4P0K"));
        // I, O, S, V and Z are not used in credit codes
        assertFalse(ValidatorUtils.isLicense18("91350200MA2Y3K4O0J"));
        // Seventeen characters fail even though the prefix is valid.
        assertFalse(ValidatorUtils.isLicense18("91350200MA2Y3K4P0"));
    }
}
