/*
 * Handles the SMS Retriever result broadcast and acts only on a SUCCESS status, ignoring every
 * other status code. It pulls the first four-digit run out of the message and re-broadcasts it
 * within the app's own package.
 */
package ir.obvaria.maso.sms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever result and broadcasts the 4 digit verification code
 * found in the message as "verificationCode" with the extra "code".
 */
public final class MySMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

            Bundle bundle = intent.getExtras();
            Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);
            // Only SUCCESS has a case, so any other status code falls through without sending
            // anything.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String smsMessage = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Intent intent1 = new Intent("verificationCode");
                    // Restricting the intent to the app's package keeps the code from reaching
                    // receivers in other apps.
                    intent1.setPackage(context.getPackageName());
                    String code = "";
                    try {
                        // Finds the first four consecutive digits: "code 4821" gives "4821", and
                        // "123456" gives "1234". If there is no match, group throws
                        // IllegalStateException, which the catch absorbs, leaving code empty.
                        Matcher m = Pattern.compile("\\d{4}").matcher(smsMessage);    //regex to find the 4 digit code
                        m.find();
                        code = m.group(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty string is sent when nothing matched, so listeners must treat "" as
                    // no code.
                    intent1.putExtra("code", code);

                    context.sendBroadcast(intent1);
                    break;
            }
        }
    }


}
