/*
 * Shows toasts through an inflated custom layout rather than the default toast view. Every public
 * method passes a message, a short or long duration and a success flag to showToast. The FromRes
 * variants first look the message up as a string resource.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.obvaria.maso.R;

public abstract class NToster {

    public static void showLongFromRes(Context context, int resID) {

        // The resource lookup runs outside showToast's try block, so an unknown id throws to the
        // caller instead of being swallowed.
        String toastMess = context.getResources().getString(resID);
        showToast(context, toastMess, Toast.LENGTH_LONG,false);
    }

    public static void showLong(Context context, String toastMess) {
        showToast(context, toastMess, Toast.LENGTH_LONG,false);
    }

    public static void showLongSuccess(Context context, String toastMess) {
        showToast(context, toastMess, Toast.LENGTH_LONG,true);
    }

    public static void showShortFromRes(Context context, int resID) {
        String toastMess = context.getResources().getString(resID);
        showToast(context, toastMess, Toast.LENGTH_SHORT,false);
    }

    public static void showShort(Context context, String toastMess) {
        showToast(context, toastMess, Toast.LENGTH_SHORT,false);
    }

    public static void showShortSuccess(Context context, int resID) {
        String toastMess = context.getResources().getString(resID);
        showToast(context, toastMess, Toast.LENGTH_SHORT,true);
    }

    // custom toast with a green (success) or red background
    private static void showToast(Context context, String toastMess, int length, boolean success) {

        // Any failure while building or showing the toast, such as the layout lacking llToast or
        // txtMessage, is caught, and then no toast appears.
        try {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.toast_layout, null);

            LinearLayout llToast = mView.findViewById(R.id.llToast);

            TextView txtMessage = mView.findViewById(R.id.txtMessage);

            txtMessage.setText(toastMess);

            float textSize = context.getResources().getDimension(R.dimen.text_size_large);
            // getDimension already returns pixels, so the size is applied in px units and is not
            // scaled a second time.
            NUtilities.setTextSizeSafely(txtMessage, textSize);
            txtMessage.setGravity(Gravity.CENTER);

            if (success)
                llToast.setBackgroundResource(R.drawable.bg_toaster_green);
            else
                llToast.setBackgroundResource(R.drawable.bg_toaster_red);

            Toast toast = new Toast(context);
            toast.setView(mView);
            // The toast spans the full width at the bottom of the screen with no offset.
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0,0);

            toast.setDuration(length);
            toast.show();

        } catch (Exception ex)  {

        }

    }


}
