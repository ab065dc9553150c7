package com.weltania.baselibrary.Util;

import java.util.regex.Pattern;

/**
 * Input checks: e-mail, mainland mobile number, emoji.
 */
public class RegularUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean checkEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    public static boolean checkMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * True if the text holds an emoji or other pictograph (a character outside the basic plane, or
     * one of the symbol blocks that emoji use).
     */
    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
