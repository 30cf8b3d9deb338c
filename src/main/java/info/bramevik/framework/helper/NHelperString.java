/*
 * Static string helpers: random strings, truncation, highlighting the first match of a word, and a
 * null-or-empty check that also treats the text "null" as empty. Others normalize a phone number
 * to a leading 09 form and reorder the three parts of a date string.
 */
package info.bramevik.framework.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Random;

public abstract class NHelperString {

    public static String randomString(int min, int max) {

        // The length comes from randomInt, so it lies in [min, max-1] and max must exceed min.
        int count = randomInt(min, max);

        String CHAR_LOWER = "qwertyuiopasdfghjklzxcvbnm";
        String NUMBER = "0123456789";
        String DATA_FOR_RANDOM_STRING = NUMBER + CHAR_LOWER;

        Random random = new Random();

        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(DATA_FOR_RANDOM_STRING.charAt(random.nextInt(DATA_FOR_RANDOM_STRING
                    .length())));
        }
        return sb.toString();
    }

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // nextInt needs a positive bound, so max must be greater than min or
        // IllegalArgumentException is thrown. For example, randomInt(3, 6) draws 0..2 and returns
        // 3..5.
        return random.nextInt(max - min) + min;
    }

    public static String truncate(String str, int length, boolean addDeleteEllipsis) {
        if (!isNullOrEmpty(str)) {
            // With the ellipsis the result is length + 3 characters long: truncate("abcdef", 3,
            // true) gives "abc...".
            if (str.length() > length) {
                if (addDeleteEllipsis)
                    str = str.substring(0, length) + "...";
                else
                    str = str.substring(0, length);
            }
            return str;
        } else
            return "";
    }

    public static SpannableString highlightText(String text, String wordToHighlight, int color) {

        // text must not be null because contains is called on it. Only the first occurrence, found
        // by indexOf, is coloured.
        if (wordToHighlight == null || wordToHighlight.isEmpty() || !text.contains(wordToHighlight)) {
            return new SpannableString(text);
        }

        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan;
        foregroundColorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(foregroundColorSpan, text.indexOf(wordToHighlight), text.indexOf(wordToHighlight) + wordToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static boolean isNullOrEmpty(String value) {

        if (value == null)
            return true;

        if (TextUtils.isEmpty(value))
            return true;

        if (value.isEmpty())
            return true;

        // The comparison ignores case, so "NULL" and "Null" also count as empty.
        if (value.equalsIgnoreCase("null"))
            return true;

        return false;
    }

    public static String normalizePhone(String input) {
        // اگر با +989 شروع شه
        if (input.matches("^\\+989\\d{9}$")) {
            // "+989121234567" drops its four-character prefix and becomes "09121234567". Input
            // matching no pattern is returned unchanged, and a null input throws on matches.
            return "09" + input.substring(4);
        }
        // اگر با 0989 شروع شه
        else if (input.matches("^0989\\d{9}$")) {
            return "09" + input.substring(4);
        }
        // اگر با 00989 شروع شه
        else if (input.matches("^00989\\d{9}$")) {
            return "09" + input.substring(5);
        }
        // اگر با 989 شروع شه (بدون +)
        else if (input.matches("^989\\d{9}$")) {
            return "09" + input.substring(3);
        }
        // اگر با 9 شروع شه (و درست باشه)
        else if (input.matches("^9\\d{9}$")) {
            return "0" + input;
        }
        // درست بود → خودش رو برگردون
        return input;
    }

    public static String formatDate(String input) {
        if (isNullOrEmpty(input)) return "";

        String[] parts;
        String sep = "";

        if (input.contains("-")) {
            sep = "-";
            parts = input.split("-");
        } else if (input.contains("/")) {
            sep = "/";
            parts = input.split("/");
        } else {
            parts = input.split(" ");
        }

        // The three parts are reversed, so "a-b-c" becomes "c-b-a". For space-separated input sep
        // stays empty and the parts are joined with nothing between them. Input with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        return parts[2] + sep + parts[1] + sep + parts[0];
    }

}
