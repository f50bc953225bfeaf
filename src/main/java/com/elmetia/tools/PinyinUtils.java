package com.elmetia.tools;

import java.nio.charset.Charset;

/**
 * Initials for searching names: each common Chinese character becomes the upper-case initial of
 * its pinyin ("张三" gives "ZS"), every other character stays as it is.
 */
public class PinyinUtils {

    /**
     * GB2312 orders its first-level characters by pinyin: the code where each initial starts,
     * then the end of that level.
     */
    private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };

    private static final char[] INITIALS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

    /**
     * The name's initials, or null for a null name.
     */
    public static String toPinyin(String name) {
        if (name == null) {
            return null;
        }
        Charset gb2312 = Charset.forName("GB2312");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(c < 0x80 ? c : initial(c, gb2312));
        }
        return sb.toString();
    }

    private static char initial(char c, Charset gb2312) {
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return INITIALS[i];
                }
            }
        }
        return c;
    }
}
