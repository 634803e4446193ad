package com.cymelio.passenger.utils;

import java.util.Calendar;

/**
 * Checks of a mainland resident ID number (18 characters: region, birth date, sequence, check
 * character).
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns the number itself when it is valid, else what is wrong with it.
     */
    public static String validate_effective(String id) {
        String upper = id.trim().toUpperCase();
        if (!upper.matches("^\\d{17}[0-9X]$")) {
            return "身份证号码应为18位";
        }
        int year = Integer.parseInt(upper.substring(6, 10));
        int month = Integer.parseInt(upper.substring(10, 12));
        int day = Integer.parseInt(upper.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        try {
            birth.clear();
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "身份证生日无效";
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (upper.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECKS[sum % 11] != upper.charAt(17)) {
            return "身份证校验码无效";
        }
        return id;
    }
}
