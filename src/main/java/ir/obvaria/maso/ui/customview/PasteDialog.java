/*
 * Shows a small dialog with paste, copy, cut and cancel buttons and reports the choice to one
 * listener. Each show call builds a fresh dialog, a bottom sheet or a popup depending on the flag,
 * so setBottomSheet and setOnPasteListener must be called before show to take effect. Only paste
 * reads the system clipboard; copy and cut just notify the listener. Every button dismisses the
 * dialog after its work.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import ir.obvaria.maso.R;

public class PasteDialog
{
    /**
     * Replaced by each show call; the click handlers dismiss whichever dialog that call built.
     */
    private Dialog dialog;
    private Activity activity;
    private boolean cancelable = true;
    private boolean bottomSheet = false;
    private OnPasteListener listener;

    public PasteDialog(Activity activity)
    {
        this.activity = activity;
    }

    public interface OnPasteListener
    {
        void onCopy();

        void onPaste(String text);

        void onCut();
    }

    /**
     * Returns the first clip item as text, or null when there is no clipboard service, no primary
     * clip or a clip with no items; coerceToText also turns non-text items such as URIs into text.
     */
    @Nullable
    private String getClipboardText(@NonNull Context context)
    {
        String result;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip())
        {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0)
            {
                CharSequence clipText = clip.getItemAt(0).coerceToText(context);
                result = clipText.toString();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        return result;
    }

    private void onPasteClick(@NonNull View view)
    {
        String clipboardText = getClipboardText(activity);
        // Missing or empty clipboard text skips onPaste, but the dialog still closes below.
        if (listener != null && clipboardText != null && !clipboardText.isEmpty())
        {
            listener.onPaste(clipboardText);
        }

        dialog.dismiss();
    }

    private void onCopyClick(@NonNull View view)
    {
        if (listener != null)
        {
            listener.onCopy();
        }

        dialog.dismiss();
    }

    private void onCutClick(@NonNull View view)
    {
        // onCut runs whenever a listener is set, whatever the clipboard holds; it receives no
        // clipboard text.
        if (listener != null)
        {
            listener.onCut();
        }

        dialog.dismiss();
    }

    private void onCancelClick(@NonNull View view)
    {
        dialog.dismiss();
    }

    public PasteDialog setOnPasteListener(@NonNull OnPasteListener listener)
    {
        this.listener = listener;
        return this;
    }

    public PasteDialog setBottomSheet(boolean value)
    {
        this.bottomSheet = value;
        return this;
    }

    public void show()
    {
        if (activity == null)
        {
            return;
        }

        if (bottomSheet)
        {
            dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        }
        else
        {
            dialog = new Dialog(activity, R.style.DialogPopup);
        }

        // A window feature must be requested before content is set, so the no-title request comes
        // before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_paste);
        dialog.setCancelable(cancelable);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Width is 95% of the screen width in pixels, truncated: a 1080 px wide display gives 1026
        // px, while the height wraps its content.
        int width = (int) (displayMetrics.widthPixels * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        // The buttons exist only after setContentView, so they are looked up here rather than
        // earlier.
        MaterialButton btnPaste = dialog.findViewById(R.id.btnPaste);
        MaterialButton btnCopy = dialog.findViewById(R.id.btnCopy);
        MaterialButton btnCut = dialog.findViewById(R.id.btnCut);
        MaterialButton btnCancel = dialog.findViewById(R.id.btnCancel);

        btnPaste.setOnClickListener(v -> onPasteClick(v));
        btnCopy.setOnClickListener(v -> onCopyClick(v));
        btnCut.setOnClickListener(v -> onCutClick(v));
        btnCancel.setOnClickListener(v -> onCancelClick(v));

        dialog.show();
    }
}
