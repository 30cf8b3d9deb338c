package info.bramevik.framework.helper;

import android.content.Context;
import android.util.Patterns;

import ir.obvaria.maso.R;

public abstract class NHelperValidator {

    /**
     * Returns a Boolean object, never null.
     */
    public static Boolean isNull(Object c) {
        Boolean result = false;
        if (c == null) {
            result = true;
        }
        return result;
    }

    //region Validators

    /// <summary>
    /// Validate Amount and Show Error If is Null, Empty or Out of Range.
    /// </summary>
    /// <param name="ctx">Context</param>
    /// <param name="amount">Amount String</param>
    /// <param name="minAmount">Minimum Amount</param>
    /// <param name="maxAmount">Maximum Amount</param>
    public static Boolean validateAmountWithToast(Context ctx, String amount, int minAmount, int maxAmount) {

        Boolean result = false;

        if (NHelperString.isNullOrEmpty(amount)) {
            NToster.showShortFromRes(ctx, R.string.error_transection_noprice);
            return result;
        }

        // minAmount and maxAmount bound the number of characters, not the numeric value. "0" alone
        // is rejected, but "00" passes if its length is in range.
        if (!amount.equals("0") && amount.length() >= minAmount && amount.length() <= maxAmount)
            result = true;
        else
            NToster.showShortFromRes(ctx, R.string.error_transection_amount);

        return result;
    }

    /// <summary>
    /// Validate Amount
    /// </summary>
    /// <param name="amount">Amount</param>
    /// <param name="minAmount">Minimum Amount</param>
    /// <param name="maxAmount">Maximum Amount</param>
    public static Boolean isValidAmount(String amount, int minAmount, int maxAmount) {

        Boolean result = false;

        if (NHelperString.isNullOrEmpty(amount)) {
            return result;
        }

        // The same rule as validateAmountWithToast, without the toast.
        if (!amount.equals("0") && amount.length() >= minAmount && amount.length() <= maxAmount)
            result = true;

        return result;
    }

    /// <summary>
    /// Show Error if Length Is Higher Than Maximum Length.
    /// </summary>
    /// <param name="ctx">Context</param>
    /// <param name="value">Text Value.</param>
    /// <param name="minLength">Not Used.</param>
    /// <param name="maxLength">Maximum Length.</param>
    public static Boolean showIfTooLong(Context ctx, String value, int maxLength, int minLength) {

        Boolean result = false;

        if (!NHelperString.isNullOrEmpty(value) && value.length() > maxLength)   {
            NToster.showShortFromRes(ctx, R.string.error);
            result = true;
        }

        return result;
    }

    /// <summary>
    /// Show Error if Value Is Empty or Its Length Is Out of Range.
    /// </summary>
    /// <param name="ctx">Context</param>
    /// <param name="value">Text Value.</param>
    /// <param name="minLength">Minimum Length.</param>
    /// <param name="maxLength">Maximum Length.</param>
    /// <param name="errorString">Not Used.</param>
    public static Boolean validateLength(Context ctx, String value, int minLength, int maxLength, int errorString) {

        Boolean result = false;

        // errorString is ignored, and the generic error text is always shown.
        if (!NHelperString.isNullOrEmpty(value) && value.length() >= minLength && value.length() <= maxLength)   {
            result = true;
        } else  {
            NToster.showShortFromRes(ctx, R.string.error);
            return result;
        }

        return result;
    }

    public static boolean isValidEmail(String value) {

        if (value == null || value.isEmpty())
            return false;

        // The top-level domain must be at least two ASCII letters. Non-ASCII addresses are
        // rejected.
        String regex = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
        return value.matches(regex);
    }

    public static boolean isValidPhone(String value) {

        if (NHelperString.isNullOrEmpty(value)) return false;

        // Digits are normalized before the prefix checks, so the prefix patterns below see ASCII
        // digits.
        value = NHelperNumber.normalizeDigits(value);

        // The order matters. "989" is tested before "9", and a bare leading "9" becomes "09" +
        // rest, e.g. "9123456789" gives "09123456789".
        if (value.startsWith("989"))
            value = "09" + value.substring(3) ;
        else if (value.startsWith("0989"))
            value = "09" + value.substring(4) ;
        else if (value.startsWith("+989"))
            value = "09" + value.substring(4) ;
        else if (value.startsWith("00989"))
            value = "09" + value.substring(5) ;
        else if (value.startsWith("9"))
            value = "09" + value.substring(1);

            // Besides matching Patterns.PHONE, the rewritten number must be exactly 11 characters
            // long.
            return Patterns.PHONE.matcher(value).matches() && value.length() == 11;
    }

    public static boolean isNumeric(String value, boolean allowDecimal) {
        // Accepts ASCII digits only. There is no sign, no leading dot and no surrounding
        // whitespace; "12." is rejected.
        if (value == null || value.trim().isEmpty()) return false;

        // اگر اعشار هم مجاز باشه
        String regex = allowDecimal
                ? "^[0-9]+(\\.[0-9]+)?$" // 123  یا  12.45
                : "^[0-9]+$";            // فقط عدد صحیح مثل 123

        return value.matches(regex);
    }

    public static boolean isValidPassword(String value) {
        if (!NHelperString.isNullOrEmpty(value))   {
            // The first character must come from the class, followed by at least three characters
            // of any kind. A minimum length of 4 is the only real rule.
            return value.matches("[a-zA-Z0-9@#$%^&+=!].{3,}$");
        }

        return false;
    }

    /**
     * The check uses the lowercase extension at the very end, so a URL with a query string after
     * the extension is not matched.
     */
    public static boolean isVideoFile(String url) {
        if (url == null || url.isEmpty()) return false;

        String[] videoExtensions = {".mp4", ".mkv", ".mov", ".flv",};

        for (String ext : videoExtensions) {
            if (url.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }



    //endregion




}
