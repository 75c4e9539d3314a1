package com.lanvilix.veldara.module.medknowledge.utils;

import java.math.BigDecimal;

/**
 * 金额显示：去掉多余的 0（10.50 → 10.5，10.00 → 10）
 */
public class StringUtils {
    public static String getString(double num) {
        return new BigDecimal(String.valueOf(num)).stripTrailingZeros().toPlainString();
    }
}
