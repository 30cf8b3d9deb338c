/*
 * Converts between numbers and text. formatNumber and doubleToString write a double for display or
 * for an input field, and parseDouble and normalizeDigits read typed text back. toPersianWords
 * spells out a whole amount. It runs normalizeDigits first, splits the number into three-digit
 * groups from the right, spells each group with threeDigitsToWords and adds that group's name from
 * GROUPS. Locale.ENGLISH is used wherever digits are written, so the output does not depend on the
 * device language.
 */
package info.bramevik.framework.helper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts. Output uses ASCII digits (the app's Persian font draws them as Persian digits);
 * input typed or pasted with Persian or Arabic digits is brought back to ASCII before parsing.
 */
public abstract class NHelperNumber {

    /**
     * ONES is indexed directly by values 0 to 19, since each of these has its own word here; index
     * 0 is empty, so a zero adds nothing.
     */
    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه",
            "ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"};
    /**
     * Indexed by the tens digit. Entries 0 and 1 are empty, because values below 20 come from
     * ONES.
     */
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    private static final String[] HUNDREDS = {"", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"};
    /**
     * GROUPS[i] names the power 1000^i. Seven entries cover any positive long, whose magnitude is
     * below 10^19, so it needs groups 0 to 6 only.
     */
    private static final String[] GROUPS = {"", " هزار", " میلیون", " میلیارد", " تریلیون", " کوادریلیون", " کوینتیلیون"};

    /**
     * For showing an amount: thousands separated by commas, decimals only when there are any,
     * e.g. 1250000 gives "1,250,000" and 12.5 gives "12.5".
     */
    public static String formatNumber(double value) {
        // The pattern keeps at least one integer digit and up to eight decimals, dropping trailing
        // zeros. So 0.1 shows as "0.1" and 1/3 as "0.33333333".
        DecimalFormat format = new DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(value);
    }

    /**
     * For putting a number into an input field that is parsed later: plain digits with no
     * separators and no exponent, e.g. 1250000 gives "1250000" and 0.5 gives "0.5".
     */
    public static String doubleToString(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1" rather than its
        // binary expansion. toPlainString then writes 1.0E7 as "10000000". NaN or infinity makes
        // BigDecimal throw NumberFormatException.
        String text = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /**
     * Double.parseDouble for typed text, where text that is not yet a number, such as ".", gives 0.
     */
    public static double parseDouble(String value) {
        try {
            // Double.parseDouble accepts surrounding whitespace and forms such as "1e3", but only
            // ASCII digits. Text with Persian digits gives 0 unless it is passed through
            // normalizeDigits first.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Persian and Arabic-Indic digits become ASCII digits, the Persian decimal mark becomes ".",
     * and thousands separators (comma and Arabic comma) are removed, e.g. "۱٬۲۵۰" gives "1250".
     * Null gives "".
     */
    public static String normalizeDigits(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Persian digits map by their offset from U+06F0. For example, U+06F5 is 5 past it and
            // becomes '5'.
            if (c >= '\u06F0' && c <= '\u06F9') {
                sb.append((char) ('0' + (c - '\u06F0')));
            } else if (c >= '\u0660' && c <= '\u0669') {
                // Arabic-Indic digits map the same way, by their offset from U+0660.
                sb.append((char) ('0' + (c - '\u0660')));
            } else if (c == '\u066B') {
                sb.append('.');
            } else if (c == ',' || c == '\u066C' || c == '\u060C') {
                // thousands separator: dropped
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A whole amount in Persian words, e.g. "1250000" gives "یک میلیون و دویست و پنجاه هزار".
     * "0" gives "صفر"; text that is not a whole number gives "".
     */
    public static String toPersianWords(String value) {
        long number;
        try {
            // trim runs after normalizing, so spaces around the number are allowed. A decimal
            // point, or a value beyond the range of long, makes parseLong throw and gives "".
            number = Long.parseLong(normalizeDigits(value).trim());
        } catch (Exception e) {
            return "";
        }
        if (number == 0) {
            return "صفر";
        }
        String sign = "";
        if (number < 0) {
            sign = "منفی ";
            number = -number;
        }
        String words = "";
        int group = 0;
        // Example 1250000: the first pass takes part 0 and adds nothing. The second takes 250 with
        // GROUPS[1], and the third takes 1 with GROUPS[2]. Each new group is put in front of the
        // words so far, joined by " و ".
        while (number > 0) {
            int part = (int) (number % 1000);
            if (part > 0) {
                String partWords = threeDigitsToWords(part) + GROUPS[group];
                words = words.isEmpty() ? partWords : partWords + " و " + words;
            }
            number /= 1000;
            group++;
        }
        return sign + words;
    }

    /**
     * value is 1 to 999. For example, 215 gives HUNDREDS[2], then " و ", then ONES[15], since 15
     * is below 20; 45 gives TENS[4], " و " and ONES[5].
     */
    private static String threeDigitsToWords(int value) {
        StringBuilder sb = new StringBuilder();
        int hundreds = value / 100;
        int rest = value % 100;
        if (hundreds > 0) {
            sb.append(HUNDREDS[hundreds]);
        }
        if (rest > 0) {
            if (sb.length() > 0) sb.append(" و ");
            if (rest < 20) {
                sb.append(ONES[rest]);
            } else {
                sb.append(TENS[rest / 10]);
                if (rest % 10 > 0) {
                    sb.append(" و ").append(ONES[rest % 10]);
                }
            }
        }
        return sb.toString();
    }
}
