/*
 * Validates numbers by pattern first, then by a checksum: a weighted sum mod 11 for 18-character
 * IDs and the Luhn sum for bank cards.
 */
package com.lanvilix.veldara.utils;

import java.util.regex.Pattern;

/**
 * ID card and bank card number checks.
 */
public class RxRegTool {

    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A 15-digit, or 18-character ID number whose last character is its check code. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        // Upper-casing lets a lower-case x check digit match.
        String s = id.trim().toUpperCase();
        if (Pattern.matches("^[1-9]\\d{14}$", s)) {
            // The 15-digit form is accepted on the pattern alone, because it has no check
            // character.
            return true;
        }
        if (!Pattern.matches("^[1-9]\\d{16}[0-9X]$", s)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight in ID_WEIGHT; the sum mod 11
            // indexes ID_CHECK for the expected last character.
            sum += (s.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK[sum % 11] == s.charAt(17);
    }

    /** 15 to 19 digits passing the Luhn check. */
    public static boolean isBankCard(String card) {
        if (card == null) {
            return false;
        }
        String s = card.replace(" ", "");
        if (!Pattern.matches("^\\d{15,19}$", s)) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Starting from the rightmost digit, every second digit is doubled and 9 is taken off when
        // the result is above 9 (7 becomes 14, then 5); the total must end in 0.
        for (int i = s.length() - 1; i >= 0; i--) {
            int n = s.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
