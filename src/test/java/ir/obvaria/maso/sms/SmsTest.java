/*
 * Tests how SMS messages are classified as bank messages. The first test builds a received-SMS
 * broadcast from hand-made GSM PDUs, captures standard output while NLog is on, and reads the
 * receiver's per-message verdicts back from that log. The second test calls SmsUtils.isBankSms
 * directly. Both System.out and NLog.enabled are process-wide, so restore puts them back after
 * every test.
 */
package ir.obvaria.maso.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.Jobs;
import ir.obvaria.maso.sms.utils.SmsUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so restore, and the first test before it asserts, can put the real console back after
     * output has been redirected into a buffer.
     */
    private final PrintStream console = System.out;

    @After
    public void restore() {
        System.setOut(console);
        NLog.enabled = false;
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, as the radio hands it to the system. */
    private static byte[] pdu(String sender, String body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // No service-centre address: a zero length byte with nothing after it.
        out.write(0x00);
        // First octet of an SMS-DELIVER PDU. Its message-type bits are 00.
        out.write(0x04);
        String digits = sender.startsWith("+") ? sender.substring(1) : sender;
        // The address length counts digits, not bytes, so a leading plus is stripped first.
        out.write(digits.length());
        // 0x91 marks an international number and 0x81 one of unknown type, chosen by the leading
        // plus.
        out.write(sender.startsWith("+") ? 0x91 : 0x81);
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Each byte holds two digits swapped. For example, "98" becomes 0x89, and an odd
            // "12345" is padded to "12345F" so its last byte is 0xF5.
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00);
        // Data coding scheme 0x08 declares UCS-2, which is why the body is encoded as UTF-16BE
        // below.
        out.write(0x08);
        byte[] time = {0x62, 0x21, 0x41, 0x51, 0x30, 0x00, 0x00};
        out.write(time, 0, time.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length is counted in octets and written as a single byte by write(int). A body
        // longer than 127 characters would therefore wrap: 128 characters give 256, which is
        // written as 0.
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** The receiver only logs its verdicts; these are the ones it logged. */
    private List<String> verdicts(String log) {
        List<String> out = new ArrayList<>();
        for (String line : log.split("\n")) {
            if (line.contains("isSmsBankValid")) {
                // Lines keep the order in which the receiver logged them, so list position i is
                // message i's verdict.
                out.add(line.trim().endsWith("true") ? "bank" : "other");
            }
        }
        return out;
    }

    @Test
    public void aReceivedBatchIsToldApartMessageByMessage() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes every log line reach the buffer before it is read.
        System.setOut(new PrintStream(log, true));
        NLog.enabled = true;

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{
                pdu("+989999920000", "بانک ملت\nبرداشت: 1,250,000\nمانده: 8,400,000"),
                pdu("9850004747", "رمز پویا: 51234, اعتبار 2 دقیقه"),
                pdu("+989121234567", "سلام، فردا ساعت ۵ میام")});
        // Tells the platform decoder the PDUs are 3GPP (GSM) format rather than 3GPP2.
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        Jobs.settle();

        System.setOut(console);
        // Only the first message counts as a bank message. The second has a comma but carries a
        // password word, and the third is a personal number with no bank word.
        assertEquals(java.util.Arrays.asList("bank", "other", "other"), verdicts(log.toString()));
    }

    @Test
    public void aBankSenderOrABankWordNeedsACommaAndNoPasswordInTheBody() {
        SmsUtils sms = SmsUtils.instance;
        // The same sender with and without a thousands comma shows that the comma alone decides
        // between these two cases.
        assertTrue(sms.isBankSms("TejaratBank", "واریز 500,000"));
        assertFalse(sms.isBankSms("TejaratBank", "واریز 500000"));
        assertFalse(sms.isBankSms("+9830009419", "رمز دوم, 1234"));
        // An ordinary mobile number still passes when the body names a bank and has a comma.
        assertTrue(sms.isBankSms("+989121234567", "بانک: واریز 1,000"));
        assertFalse(sms.isBankSms("+989121234567", "see you at 5, ok"));
        assertFalse(sms.isBankSms("12", "سلام"));
    }
}
