/*
 * Listens for incoming-SMS broadcasts and splits the intent into individual messages. It passes
 * each message's sender and body to SmsUtils.isBankSms and only logs the sender and the verdict.
 * Broadcasts with a null action or any action other than SMS_RECEIVED_ACTION are skipped without
 * work.
 */
package ir.obvaria.maso.sms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.sms.utils.SmsUtils;

public class SmsReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (action != null) {
            NLog.print("***************** SmsReceiver start");
            // Get the SMS message.
            if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (msgs != null) {
                    // A loop to check each message sent
                    for (SmsMessage msg : msgs) {
                        SmsUtils smsUtil = SmsUtils.instance;
                        // String.valueOf turns a null originating address into the text "null", so
                        // isBankSms never receives a null sender.
                        String sender = String.valueOf(msg.getOriginatingAddress());
                        String body = msg.getMessageBody();

                        NLog.print(sender);

                        if (smsUtil.isBankSms(sender, body))
                            NLog.print("isSmsBankValid true");
                        else
                            NLog.print("isSmsBankValid false");
                    }
                }
            }
        }
    }
}
