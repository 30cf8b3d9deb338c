/*
 * Turns server error codes and error texts into localized messages from the app's string
 * resources, and prints exceptions. The static methods share no state. getErrorMessage maps a
 * numeric code to a message. getRemoteErrorText filters a raw server text so that values starting
 * with SecurityError are replaced by a resource message instead of being shown as they are.
 */
package ir.obvaria.maso.data.api.remote.Exeption;

import android.content.Context;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;

public abstract class ErrorHandlerRemote {

    public static void printException(Exception ex)
    {
        ex.printStackTrace();
    }

    /**
     * Codes 401 to 415 each map to a string resource. 409 and 410 share one message, and any other
     * code, including 0 or a negative value, falls back to the same message as 411. The code stays
     * as a prefix, so 406 yields "406: " followed by the err_check_entry text.
     */
    public static String getErrorMessage(Context context, int errorCode)
    {
        String errorMessage = "";
        switch (errorCode)
        {
            case 401: errorMessage = context.getString(R.string.notfound_user_info); break;
            case 402: errorMessage = context.getString(R.string.err_user_expire); break;
            case 403: errorMessage = context.getString(R.string.err_token_expire); break;
            case 404: errorMessage = context.getString(R.string.err_security_signature); break;
            case 405: errorMessage = context.getString(R.string.err_db_submit); break;
            case 406: errorMessage =  context.getString(R.string.err_check_entry); break;
            case 407: errorMessage = context.getString(R.string.err_save_image); break;
            case 408: errorMessage = context.getString(R.string.err_date_due); break;
            case 409: errorMessage = context.getString(R.string.err_request_invalid); break;
            case 410: errorMessage = context.getString(R.string.err_request_invalid); break;
            case 411: errorMessage = context.getString(R.string.err_geting_data); break;
            case 412: errorMessage = context.getString(R.string.notfound_detail); break;
            case 413: errorMessage = context.getString(R.string.err_date_return); break;
            case 414: errorMessage = context.getString(R.string.err_date_reminder); break;
            case 415: errorMessage = context.getString(R.string.err_user_blocked); break;
           default: errorMessage = context.getString(R.string.err_geting_data); break;
        }
        return errorCode + ": " + errorMessage;
    }

    public static String getRemoteErrorText(Context context, String errorText)
    {
        // This exact match must come before the prefix test below, because the same text also
        // starts with SecurityError and would otherwise get the generic message.
        if ("SecurityErrorSignature".equals(errorText))
            return context.getString(R.string.err_security_signature);
        else if (NHelperString.isNullOrEmpty(errorText) || errorText.startsWith("SecurityError"))
            return context.getString(R.string.err_geting_data);
        else
            return errorText;
    }
}
