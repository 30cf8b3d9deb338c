/*
 * Lets the user choose one of three payment methods (balance, direct or market) and reports the
 * chosen method code, or a cancel, to one listener. Settings are gathered by chained setters; show
 * then builds the dialog, fills and highlights the rows, sets up cancel handling and wires the
 * clicks, in that order. The current choice lives in selectedMethod as 0 for market, 1 for balance
 * and 2 for direct; each row click updates it, rewrites the description and moves the active
 * background to that row. The pay button passes the current code to onPay.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.pardakht.utils.MarketObject;

public class PayDialog
{
    private TextView tvDialogTitle, tvDialogDesc, tvPayMarket, tvPayBalance;
    private Button btnPositive;
    private LinearLayout llPayDirect, llPayMarket, llPayBalance;
    private ImageView imgPayMarket, imgDialogCancel;
    private Dialog dialog;
    private Activity activity;
    private boolean cancelable = true;
    private boolean bottomSheet = true;
    private OnResultListener resultListener;
    /**
     * Method code: 0 market, 1 balance, 2 direct; it stays 0 unless setupViews or a row click
     * changes it.
     */
    private int selectedMethod = 0;
    private boolean directPayEnabled = true;
    private boolean marketPayEnabled = true;
    private boolean balancePayEnabled = true;
    /**
     * A non-empty value both shows the balance row and makes balance the first choice.
     */
    private String balanceText = "";

    public PayDialog(Activity activity)
    {
        this.activity = activity;
    }

    public interface OnResultListener
    {
        void onCancel();

        void onPay(int method);
    }

    private void createDialog()
    {
        if (bottomSheet)
        {
            dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        }
        else
        {
            dialog = new Dialog(activity, R.style.DialogPopup);
        }

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_pay);
        dialog.setCancelable(cancelable);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        // These lookups need the content set just above; setupViews and setupClickListeners use
        // the fields, so createDialog has to run before them.
        tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        tvDialogDesc = dialog.findViewById(R.id.tvDialogDesc);
        btnPositive = dialog.findViewById(R.id.btnPositive);
        imgDialogCancel = dialog.findViewById(R.id.imgDialogCancel);
        llPayBalance = dialog.findViewById(R.id.llPayBalance);
        tvPayBalance = dialog.findViewById(R.id.tvPayBalance);
        llPayDirect = dialog.findViewById(R.id.llPayDirect);
        llPayMarket = dialog.findViewById(R.id.llPayMarket);
        tvPayMarket = dialog.findViewById(R.id.tvPayMarket);
        imgPayMarket = dialog.findViewById(R.id.imgPayMarket);
    }

    private void setupViews()
    {
        String marketName = MarketObject.getMarketName(activity);

        // The market row is hidden when the market name equals this one value, whatever
        // setMarketPayEnabled asked, and the outcome is written back into the field.
        marketPayEnabled = !"GooglePlay".equals(marketName) && marketPayEnabled;
        llPayDirect.setVisibility(directPayEnabled ? View.VISIBLE : View.GONE);
        llPayMarket.setVisibility(marketPayEnabled ? View.VISIBLE : View.GONE);
        llPayBalance.setVisibility(NHelperString.isNullOrEmpty(balanceText) ? View.GONE : View.VISIBLE);

        if (!NHelperString.isNullOrEmpty(balanceText))
        {
            tvPayBalance.setText(balanceText);
        }

        if (marketPayEnabled)
        {
            // Every market name other than the one tested here gets the second string.
            tvPayMarket.setText(activity.getString("Myket".equals(marketName)? R.string.pay_myket: R.string.pay_bazaar));
        }

        // First choice is balance when a balance text exists, else direct when it is enabled;
        // otherwise selectedMethod keeps its prior value, 0 on a first show. Example: empty
        // balance text with direct disabled leaves 0, so the market row starts highlighted.
        if (!NHelperString.isNullOrEmpty(balanceText))
        {
            selectedMethod = 1;
        }
        else if (directPayEnabled)
        {
            selectedMethod = 2;
        }

        // The three checks below give exactly one row the active background, the one matching
        // selectedMethod.
        updateDescription();
        if (selectedMethod == 1)
        {
            highlightView(llPayBalance);
        }
        else
        {
            unhighlightView(llPayBalance);
        }

        if (selectedMethod == 0)
        {
            highlightView(llPayMarket);
        }
        else
        {
            unhighlightView(llPayMarket);
        }

        if (selectedMethod == 2)
        {
            highlightView(llPayDirect);
        }
        else
        {
            unhighlightView(llPayDirect);
        }
    }

    private void setupClickListeners()
    {
        btnPositive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (resultListener != null)
                {
                    // onPay gets the code as it stands at the click, for example 2 after the
                    // direct row was tapped.
                    resultListener.onPay(selectedMethod);
                }

                dialog.dismiss();
            }
        });

        imgDialogCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (resultListener != null)
                {
                    resultListener.onCancel();
                }

                dialog.dismiss();
            }
        });

        llPayBalance.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMethod = 1;
                updateDescription();

                highlightView(llPayBalance);
                unhighlightView(llPayMarket);
                unhighlightView(llPayDirect);
            }
        });

        llPayDirect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMethod = 2;
                updateDescription();

                highlightView(llPayDirect);
                unhighlightView(llPayMarket);
                unhighlightView(llPayBalance);
            }
        });

        llPayMarket.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedMethod = 0;
                updateDescription();

                highlightView(llPayMarket);
                unhighlightView(llPayDirect);
                unhighlightView(llPayBalance);
            }
        });
    }

    private void setupKeyListener()
    {
        // A non-cancelable dialog ignores Back, so Back is caught here: the listener hears
        // onCancel, the dialog is dismissed by hand and true stops default handling. A cancelable
        // dialog instead reports system cancels through the cancel listener; the close icon only
        // dismisses, so it does not trigger that listener a second time.
        if (!cancelable)
        {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, android.view.KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        if (resultListener != null)
                        {
                            resultListener.onCancel();
                        }
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        else
        {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    if (resultListener != null)
                    {
                        resultListener.onCancel();
                    }
                }
            });
        }
    }

    private void updateDescription()
    {
        String description;
        // The default branch covers 0 and any other code, putting the market display name into the
        // description.
        switch (selectedMethod)
        {
            case 1:
                description = activity.getString(R.string.pay_balance_desc);
                break;
            case 2:
                description = activity.getString(R.string.pay_directly_desc_long);
                break;
            default:
                description = activity.getString(R.string.pay_market_desc, MarketObject.getMarketDisplayName(activity));
                break;
        }

        tvDialogDesc.setText(description);
    }

    /**
     * Highlighting only swaps the row's background drawable; the selection itself is kept in
     * selectedMethod.
     */
    private void highlightView(View view)
    {
        NHelperView.setBackgroundRes(activity, view, R.drawable.bg_btn_active);
    }

    private void unhighlightView(View view)
    {
        NHelperView.setBackgroundRes(activity, view, R.drawable.bg_btn_inactive);
    }

    public PayDialog setBalanceText(@NonNull String text)
    {
        this.balanceText = text;
        return this;
    }

    public PayDialog setCancelable(boolean value)
    {
        this.cancelable = value;
        return this;
    }

    public PayDialog setDirectPayEnabled(boolean enabled)
    {
        this.directPayEnabled = enabled;
        return this;
    }

    public PayDialog setMarketPayEnabled(boolean enabled)
    {
        this.marketPayEnabled = enabled;
        return this;
    }

    public PayDialog setOnResultListener(@NonNull OnResultListener listener)
    {
        this.resultListener = listener;
        return this;
    }

    public void show()
    {
        if (activity == null)
        {
            return;
        }

        createDialog();
        setupViews();
        setupKeyListener();
        setupClickListeners();

        dialog.show();
    }
}
