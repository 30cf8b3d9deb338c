/*
 * Classifies an SMS as a bank message through a single shared instance. The sender is compared,
 * case-insensitively, against one comma-separated keyword string, checked after dropping its first
 * three characters, then its first two, then in full. If no sender check matches, the body is
 * searched for the word بانک in either kaf spelling or for هوشمند پاد. Either route then accepts
 * the message only when its body lacks "رمز" and contains a comma.
 */
package ir.obvaria.maso.sms.utils;

import java.util.Locale;

public final class SmsUtils {
    public static final SmsUtils instance = new SmsUtils();
    /**
     * Matched as one plain string with contains, so the commas do not bound a match and any sender
     * piece that occurs anywhere in the text counts.
     */
    private final String bankKeywords = "Bank Maskan, 98700717, 98200035, 98300090003209, 98300075263, 9850004756, 50004756, 9850019, 74622265, 9874622265, 98500019, 500019, 983000940, " +
            "983000940019, 50004747, 9850004747, 9850004940, 98500014747, 500014747, 98500014747, 5000491026000, +989999920000, 9820000, 5000114, B.Pasargad, +98100050314, 986715014003, 735615, Bank Mellat, 735611," +
            " +989999920001, 9830009017777773, TejaratBank, 735650, AyandehBank, 98200070, 98300087641, 09999987641, +989999987641, PARSIANBANK, 9850001080, 983000203, +9810002191070210, 98200037753775, 9830008233, 9850002777, 986715000015," +
            " 6715000, +986715000, 9820007007, 98200074, 9830004554554058, 98100042027, 98680001, 1988046, +985000505, 98200071, 60376975, 9850001575, 98500015, 500015, 9850001575, 5374282794, 98200073000462, 980008528, 980008528, 9830008528, 9820004747, 98700719, 700719, 98700717, Refah Bank, 9830009417, Sina Bank, 983000852803, 3000852803, KESHAVARZI, 98200022222, 30009419, 9830009419";

    public boolean isBankSms(String sender, String body) {
        // Example: sender "+98700717" drops "+98" to "700717", which occurs inside "98700717", so
        // the sender matches. "Bank Mellat" drops "Ban" to "k mellat", found after lowercasing.
        if ((sender.length() > 3 && bankKeywords.toLowerCase(Locale.ROOT).contains(sender.toLowerCase(Locale.ROOT).substring(3))) ||
                (sender.length() > 2 && bankKeywords.toLowerCase(Locale.ROOT).contains(sender.toLowerCase(Locale.ROOT).substring(2))) ||
                bankKeywords.toLowerCase(Locale.ROOT).contains(sender.toLowerCase(Locale.ROOT))) {
            // Each matching branch applies the same body test: no "رمز" and at least one comma.
            return !body.contains("رمز") && body.contains(",");

        } else if (body.contains("بانک") || body.contains("بانك") || body.contains("هوشمند پاد")) {
            // The body fallback covers senders absent from the list and applies the same body test
            // as the sender route.
            return !body.contains("رمز") && body.contains(",");
        } else
            return false;
    }
}
