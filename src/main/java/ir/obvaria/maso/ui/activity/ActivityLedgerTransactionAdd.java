/*
 * Drives a form for adding a new ledger transaction or editing an existing one; which of the two
 * is decided by whether the intent carries a transaction with a positive id. onCreate reads the
 * intent extras, fills the views, and then wires the click handlers. In edit mode, filling the
 * views also copies the transaction's amount, description, timestamp and image. The amount, date,
 * time, type, customer and optional photo live in fields; the calculator, paste dialog, pickers
 * and camera/gallery/crop flow update them, and the submit path reads them to call the remote add
 * or edit API. A successful submit opens the success screen with the token, type, amount and
 * customer as JSON, forwards the result, and closes this screen.
 */
package ir.obvaria.maso.ui.activity;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperShare;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.PhotoInfo;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.databinding.ActivityLedgerTransectionAddBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerTransectionApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserListDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionAddListener;
import ir.obvaria.maso.ui.customview.CalculatorDialog;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.PasteDialog;
import ir.obvaria.maso.ui.customview.ShowImageDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityLedgerTransactionAdd extends ActivityEnhanced {

    /*
     * Basic variables
     * */
    ActivityLedgerTransectionAddBinding binding;
    /**
     * Unit label read from the active ledger in bindViews and appended after the amount written in
     * words.
     */
    String currencyUnit;
    /**
     * Current amount as a digit string. It starts at zero and is replaced by the calculator,
     * paste, cut or the edited transaction. It is normalized with normalizeDigits before it is
     * sent to the server and passed on to the success screen.
     */
    String amount = "0";

    /*
     * Parameters received from the intent
     * */
    private String token, time, persianDate;
    /**
     * type is 1 for debit and 2 for credit, matching debitType and creditType, and stays 1 when
     * the intent has no type extra. position stays -1 when the extra is absent.
     */
    private int type = 1, position = -1;
    /**
     * Codes compared against type in selectType; the styling in bindViews compares against the
     * literals 1 and 2 directly.
     */
    private final int debitType = 1, creditType = 2;
    /**
     * Set only when the intent carries a transection extra; a positive id makes bindViews enter
     * edit mode.
     */
    private LedgerTransectionModel transaction = null;
    /**
     * Counterparty of the transaction, taken from the intent, the picker or the add API reply.
     * Both submit paths require it to be non-null before calling the server.
     */
    private LedgerUserModel customer = null;

    /*
     * Validation and condition flags
     * */
    private boolean editMode = false;
    /**
     * True when no usable customer arrived with the intent (null or id below 1); otherwise taps on
     * the customer row do nothing.
     */
    private boolean customerSelectable = false;
    /**
     * Set only in edit mode, when a new image is cropped in or the image is removed, and forwarded
     * to the edit API.
     */
    private boolean imageChanged = false;

    /*
     * Photo handling
     * */
    private Uri cameraImageUri;
    /**
     * Uri of the accepted cropped image. Null means no new photo, in which case an empty string is
     * sent as the photo.
     */
    private Uri photoUri;
    private final int permissionRequestCode = 52;
    private final int permissionRequestCodeAlt = 53;

    /*
     * Opens the calculator helper dialog.
     * O(1)
     */
    private void openCalculator() {
        // The callback routes the evaluated expression and its value into onCalculatorResult,
        // which applies every amount change that comes from the calculator.
        CalculatorDialog calculatorDialog = new CalculatorDialog(getActivity(), (expression, value) -> {
            onCalculatorResult(expression, value);
        });
        // Reopening the calculator seeds it with the last shown expression, so the user continues
        // editing it instead of starting empty.
        String existingExpression = binding.tvAmountExpression.getText().toString().trim();
        calculatorDialog.setExpression(NHelperString.isNullOrEmpty(existingExpression) ? "" : existingExpression);
        calculatorDialog.show();
    }

    /*
     * Shows the customer picker and updates selection.
     * O(1)
     */
    private void showCustomerPicker() {
        // The customer stays fixed when the screen was opened for a specific customer.
        if (!customerSelectable)
            return;

        // Without a connection the picker is not opened at all; the picker itself needs the token.
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        LedgerUserListDialog dialog = new LedgerUserListDialog(getActivity(), token);
        dialog.setOnItemSelectedListener(new LedgerUserListDialog.OnItemSelectedListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onUserSelected(LedgerUserModel item) {
                // A null selection leaves the previous customer and label unchanged.
                if (item != null) {
                    customer = item;
                    binding.tvTransactionUser.setText(item.getName());
                }
            }
        });
        dialog.show();
    }

    /*
     * Handles the cropped image result and validates constraints.
     * O(1) plus image decoding
     */
    private void handleCropResult(Intent data) {
        // UCrop.getOutput returns the output uri that startCrop set, or null when the result
        // carries none.
        final Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            NLog.print(resultUri.toString());
            PhotoInfo photoInfo = new PhotoInfo(getContext(), resultUri);
            // The crop must be at least 200 by 200 pixels and smaller than 700 * 1024 = 716800
            // bytes. For example, a 1500x1000 crop of 600 KB passes, while a 150x300 crop fails
            // the first test and shows the minimum size message.
            if (photoInfo.getWidth() >= 200 && photoInfo.getHeight() >= 200) {
                if (photoInfo.getSize() < 700 * 1024) {
                    photoUri = resultUri;
                    // Only an image passing both checks becomes photoUri; a rejected crop keeps
                    // whatever photo was chosen before.
                    HelperImageLoader.getInstance().loadCustomImage(getActivity(), photoUri.toString(), binding.imdTransactionImage);
                    binding.imdTransactionImageDel.setVisibility(View.VISIBLE);
                    if (editMode) {
                        imageChanged = true;
                    }
                } else {
                    // The literal placeholders size, width and height in the string resources are
                    // replaced with the limits, so the messages match the checks above.
                    NToster.showShort(getContext(), getString(R.string.err_image_max_size)
                            .replace("size", String.valueOf(700)));
                }
            } else {
                NToster.showShort(getContext(), getString(R.string.err_image_min_width)
                        .replace("width", String.valueOf(200))
                        .replace("height", String.valueOf(200)));
            }
        } else {
            NToster.showShortFromRes(getContext(), R.string.err_get_image_crop);
        }
    }

    /*
     * Launches the crop activity for the provided image uri.
     * O(1)
     */
    private void startCrop(Uri imageUri) {

        // A null uri makes this a no-op with no message; both callers in onActivityResult check
        // for null first.
        if (imageUri != null) {
            try {
                // Every crop writes to the same file name in the app's files directory, so a new
                // crop replaces the previous output file.
                UCrop uCrop = UCrop.of(imageUri,
                        Uri.fromFile(new File(
                                new NDirectory().getFilesPath(getContext()),
                                "SampleCropImage.jpg")));

                UCrop.Options options = new UCrop.Options();

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                // These output settings bound what handleCropResult later checks against its 200
                // pixel minimum and 700 KB maximum; those checks still decide acceptance.
                options.setCompressionQuality(80);
                options.withMaxResultSize(1500, 1500);
                options.setAllowedGestures(1, 1, 1);
                options.setHideBottomControls(false);
                options.setShowCropGrid(false);

                options.setToolbarTitle(getString(R.string.label_edit_photo));
                options.setToolbarColor(ContextCompat.getColor(this, R.color.text_accent));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.brand_secondary));
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.md_white_1000));
                options.setLogoColor(ContextCompat.getColor(this, R.color.md_black_1000));
                options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.text_accent));
                options.setFreeStyleCropEnabled(true);

                // Index 0 makes 3:4 the initially active ratio, and free style crop is enabled
                // above, so the user is not limited to these presets.
                options.setAspectRatioOptions(0, new AspectRatio("3:4", 3, 4),
                        new AspectRatio("1:1", 1, 1),
                        new AspectRatio("3:2", 3, 2),
                        new AspectRatio("4:3", 4, 3));

                uCrop.withOptions(options);
                // Starting with this activity delivers the result to onActivityResult under
                // UCrop's request code 69.
                uCrop.start(this);
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /*
     * Submits a new transaction to the server.
     * O(1)
     */
    private void submitNewTransaction() {
        // Checks run in the order customer, network, amount, so a missing customer is reported
        // even when offline.
        if (customer == null) {
            NToster.showShortFromRes(getContext(), R.string.err_customer_select);
            return;
        }

        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        String desc = binding.edtTransactionDesc.getText().toString();

        // The amount string is validated with bounds 1 and 13 before its digits are normalized; a
        // failure shows its own toast and stops here.
        if (!NHelperValidator.validateAmountWithToast(getContext(), amount, 1, 13)) {
            return;
        }
        amount = NHelperNumber.normalizeDigits(amount);

        // The loading state is cleared only in onError; on success the screen finishes instead.
        binding.btnPositive.showLoading();

        LedgerTransectionAddListener listener = new LedgerTransectionAddListener() {
            @Override
            public void onError(String strErro) {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), strErro);
            }

            @Override
            public void onTransectionAdded(LedgerUserModel user) {
                // The user returned by the server replaces the local customer when present, so the
                // success screen gets that data; otherwise the selected customer is sent.
                if (user != null) {
                    customer = user;
                }

                Bundle param = new Bundle();
                param.putString("token", token);
                param.putInt("type", type);
                param.putString("amount", amount);
                param.putString("customer", customer.toJson());

                Intent intentLedgerResult = new Intent(getActivity(), ActivityLedgerTransactionSuccess.class);
                intentLedgerResult.putExtras(param);
                // FLAG_ACTIVITY_FORWARD_RESULT passes any result the success screen sets back to
                // whoever started this activity for a result, since this activity finishes right
                // after.
                intentLedgerResult.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intentLedgerResult);
                finish();
            }
        };

        // The cropped file is encoded as Base64 on the calling thread just before the request;
        // with no photo, an empty string is sent.
        String photo = photoUri != null ? new PhotoInfo(getContext(), photoUri).getBase64() : "";
        new LedgerTransectionApiRemote(getContext()).addTransection(listener, token, customer.getId(), amount,
                type, desc, persianDate, time, photo);
    }

    /*
     * Submits a modified transaction to the server.
     * O(1)
     */
    private void submitEditTransaction() {
        // A missing customer is reported here as a data loading error rather than as a prompt to
        // select one.
        if (customer == null) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            return;
        }

        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }

        // Unlike the add path, the description is trimmed before sending.
        String desc = binding.edtTransactionDesc.getText().toString().trim();

        if (!NHelperValidator.validateAmountWithToast(getContext(), amount, 1, 13)) {
            return;
        }
        amount = NHelperNumber.normalizeDigits(amount);

        binding.btnPositive.showLoading();

        // Handles success and error the same way as the add path, except that the reply carries no
        // user, so the customer already held on this screen is forwarded.
        TaskCompletedChangeListener updateTaskListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String strErro) {
                binding.btnPositive.hideLoading();
                NToster.showShort(getContext(), strErro);
            }

            @Override
            public void onCompleted() {
                Bundle param = new Bundle();
                param.putString("token", token);
                param.putInt("type", type);
                param.putString("amount", amount);
                param.putString("customer", customer.toJson());
                Intent intentLedgerResult = new Intent(getActivity(), ActivityLedgerTransactionSuccess.class);
                intentLedgerResult.putExtras(param);
                intentLedgerResult.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intentLedgerResult);
                finish();
            }
        };

        // photoUri is set only after a new crop in this session; an existing server image is shown
        // by URL and never re-encoded here.
        String photo = photoUri != null ? new PhotoInfo(getContext(), photoUri).getBase64() : "";

        // photo is an empty string both when the image was untouched and when it was removed, so
        // imageChanged is what tells those cases apart for the edit call. The customer's sharing
        // flag is sent along with it.
        new LedgerTransectionApiRemote(getContext()).editTransection(updateTaskListener, transaction.getId(),
                token, amount, desc, persianDate, time, photo, imageChanged, customer.isSharing());
    }

    /*
     * Reads intent extras and initializes form state.
     * O(1)
     */
    private void readIntentExtras() {
        // Each extra is optional; missing keys keep the field defaults (type 1, position -1, null
        // transaction and customer).
        Bundle param = getIntent().getExtras();
        if (param != null) {
            if (param.containsKey("token")) {
                token = param.getString("token");
            }
            if (param.containsKey("type")) {
                type = param.getInt("type");
            }
            if (param.containsKey("position")) {
                position = param.getInt("position");
            }
            if (param.containsKey("transection")) {
                // Transaction and customer arrive as JSON strings and are parsed by their model
                // constructors.
                transaction = new LedgerTransectionModel(param.getString("transection"));
            }
            if (param.containsKey("customer")) {
                customer = new LedgerUserModel(param.getString("customer"));
            }
        }

        // Without a token no API call can be made, so the screen cancels itself. finish only
        // requests closing, so onCreate still continues into bindViews and setupListeners.
        if (NHelperString.isNullOrEmpty(token)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

        // Example: a customer extra with id 7 locks the customer row, while no customer extra, or
        // one with id 0, lets the user pick one.
        customerSelectable = customer == null || customer.getId() < 1;
    }

    /*
     * Binds initial values and transaction data into the views.
     * O(1)
     */
    private void bindViews() {

        // Read first because the amount words label, filled below in edit mode, appends this unit.
        currencyUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();

        if (customer != null
                && !NHelperString.isNullOrEmpty(customer.getName())) {
            binding.tvTransactionUser.setText(customer.getName());
        }

        binding.vpuAmount.setUnitText(currencyUnit);
        binding.imdTransactionImageDel.setVisibility(View.GONE);

        // Add mode starts at the current date and time; edit mode overwrites these below with the
        // transaction's timestamp.
        PersianDateImpl persianDateNow = new PersianDateImpl();
        persianDate = persianDateNow.getDateString();
        time = persianDateNow.getTimeString();
        binding.tvTransactionDate.setText(persianDateNow.getDisplayDate());
        binding.tvTransactionTime.setText(time);

        // Edit mode is decided once here and never reset. It later blocks type switching and
        // selects the edit submit path.
        if (transaction != null && transaction.getId() > 0) {
            editMode = true;
            binding.toolbar.setTitleText(R.string.transaction_title_edit);

            // Receive is used when positive, otherwise pay. Example: receive 0 and pay 5000 give
            // amount 5000.
            amount = String.valueOf(transaction.getReceive() > 0 ?
                    transaction.getReceive() :
                    transaction.getPay());
            binding.vpuAmount.setText(transaction.getReceive() > 0 ?
                    transaction.getReceive() :
                    transaction.getPay());
            binding.tvAmountExpression.setText(amount);
            binding.tvAmountExpressionFa.setText(NHelperNumber.toPersianWords(amount) + " " + currencyUnit);
            binding.vpuAmount.setActive(true);
            binding.edtTransactionDesc.setText(transaction.getDesc());

            // This local variable shadows the persianDate field, hence the this. qualifier when
            // storing the date string. The timestamp is in seconds and is scaled to milliseconds.
            PersianDateImpl persianDate = new PersianDateImpl();
            persianDate.setTimeInMillis(transaction.getTimestamp() * 1000L);
            this.persianDate = persianDate.getDateString();
            time = persianDate.getTimeString();
            binding.tvTransactionDate.setText(persianDate.getDisplayDate());
            binding.tvTransactionTime.setText(time);

            // An existing image is shown from its URL without setting photoUri, so it is re-sent
            // only if the user crops a new one.
            if (!NHelperString.isNullOrEmpty(transaction.getImg())) {
                HelperImageLoader.getInstance().loadCustomImage(getActivity(), transaction.getImg(), binding.imdTransactionImage);
                binding.imdTransactionImageDel.setVisibility(View.VISIBLE);
            }

            // In edit mode the chosen type gets the inactive background and primary text color,
            // and the other type gets a transparent background and secondary color; selectType
            // ignores taps in this mode.
            binding.tvTypePayment.setTextColor(getContext().getResources().getColor(
                    type == 1 ? R.color.text_primary : R.color.text_secondary));
            binding.tvTypeRecive.setTextColor(getContext().getResources().getColor(
                    type == 2 ? R.color.text_primary : R.color.text_secondary));
            binding.tvTypePayment.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),
                    type == 1 ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));
            binding.tvTypeRecive.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),
                    type == 2 ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));
        } else {
            // Add mode starts with a zero, inactive amount and empty labels. It marks the incoming
            // type with the active background, the same drawable selectType later moves between
            // the two tabs.
            binding.toolbar.setTitleText(R.string.transaction_title_add);
            binding.vpuAmount.setText(0L);
            binding.vpuAmount.setActive(false);
            binding.tvAmountExpression.setText("");
            binding.tvAmountExpressionFa.setText("");
            binding.tvTypePayment.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),
                    type == 1 ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
            binding.tvTypeRecive.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),
                    type == 2 ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
        }
    }

    /* Submit Logic
       - Handles create/edit submit path.
       - O(1)
     */
    private void submitForm() {
        // Prompt login for guests before submit.
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        // Block submit if account is expired.
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
            return;
        }
        // editMode was fixed in bindViews, so this branch depends only on whether a transaction
        // with a positive id was passed in.
        if (editMode) {
            submitEditTransaction();
        } else {
            submitNewTransaction();
        }
    }

    private void onAmountClick(View v) {
        openCalculator();
    }

    private void onTimeClick(View v) {
        showTimePicker();
    }

    private void onDebitTypeClick(View v) {
        // The debit (payment) tab maps to selectType(false) and the credit (receive) tab to
        // selectType(true).
        selectType(false);
    }

    private void onCreditTypeClick(View v) {
        selectType(true);
    }

    /**
     * Option indexes follow the item order built in showImageOptions: 0 is camera and 1 is
     * gallery. Any other index is ignored.
     */
    private void onImageSourceSelected(int option) {
        switch (option) {
            case 0:
                captureFromCamera();
                break;
            case 1:
                pickFromGallery();
                break;
        }
    }

    /**
     * Index 0 (camera) is preselected, and the dialog closes on selection, handing the chosen
     * index to onImageSourceSelected.
     */
    private void showImageOptions(View v) {
        ArrayList<NDialogSelectOptions.StructureItems> list = new ArrayList<>();
        list.add(new NDialogSelectOptions.StructureItems(getContext().getString(R.string.new_photo_camera),
                ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_camera, null)));
        list.add(new NDialogSelectOptions.StructureItems(getContext().getString(R.string.new_photo_gallery),
                ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_gallery, null)));
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.manage_photo))
                .setItems(list)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setShowIcons(true)
                .setShowRadio(true)
                .setIconSize(28)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 15))
                .setOnItemSelectedListener(this::onImageSourceSelected)
                .show();
    }

    private void onAmountExpressionClick(View v) {
        // The expression row opens the same calculator as the amount row.
        openCalculator();
    }

    private boolean onAmountLongClick(View v) {
        // Offers copy, paste and cut of the amount in a bottom sheet.
        new PasteDialog(getActivity())
                .setOnPasteListener(new PasteDialog.OnPasteListener() {
                    @Override
                    public void onCopy() {
                        // Copy and cut both put the raw amount string on the clipboard.
                        NHelperShare.copyToClipboard(getContext(), "copy", amount);
                        NToster.showShortSuccess(getContext(), R.string.copy_done);
                    }

                    @Override
                    public void onPaste(String amount_paste) {
                        // Pasted text is used only when numeric; otherwise nothing changes and no
                        // message is shown.
                        if (NHelperValidator.isNumeric(amount_paste, false)) {
                            amount = NHelperNumber.normalizeDigits(amount_paste);
                            // The view is set from the pasted text itself, while amount holds its
                            // normalized form.
                            binding.vpuAmount.setText(Long.parseLong(amount_paste));
                            binding.vpuAmount.setActive(true);
                            binding.tvAmountExpression.setText(amount);
                            binding.tvAmountExpressionFa.setText(NHelperNumber.toPersianWords(amount) + " " + currencyUnit);
                        }
                    }

                    @Override
                    public void onCut() {
                        NHelperShare.copyToClipboard(getContext(), "cut", amount);
                        NToster.showShortSuccess(getContext(), R.string.copy_done);

                        // Cut resets amount to the string 0 but leaves the amount view active.
                        amount = "0";
                        binding.vpuAmount.setText(amount);
                        binding.vpuAmount.setActive(true);
                        binding.tvAmountExpression.setText(amount);
                        binding.tvAmountExpressionFa.setText(NHelperNumber.toPersianWords(amount) + " " + currencyUnit);
                    }
                }).setBottomSheet(true).show();
        // Returning true consumes the long press, so the amount row's click listener does not also
        // open the calculator.
        return true;
    }

    private void onRemoveImageClick(View v) {
        // Reverts to the placeholder drawable and clears photoUri, so the next submit sends an
        // empty photo.
        binding.imdTransactionImage.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.ic_default_media, null));
        photoUri = null;
        // Only edit mode records the removal, since only there can a stored image exist on the
        // server.
        if (editMode) {
            imageChanged = true;
        }
        binding.imdTransactionImageDel.setVisibility(View.GONE);
    }

    private void onImageClick(View v) {
        // Only an image already stored on the server is previewed; tapping a newly cropped image,
        // or any image in add mode, does nothing.
        if (transaction != null
                && transaction.getId() > 0
                && !NHelperString.isNullOrEmpty(transaction.getImg())) {
            new ShowImageDialog(getActivity())
                    .setTheme(R.style.DialogPopup)
                    .setImageUrl(transaction.getImg())
                    .show();
        }
    }

    private void onCancelClick(View v) {
        // Cancel returns RESULT_CANCELED with an empty intent, the same result readIntentExtras
        // sets when the token is missing.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void onSubmitClick(View v) {
        // Applies the same guards as submitForm: first the guest login prompt, then the expired
        // account dialog. A true result from either one stops the submit.
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }

        if (AccountExpireManager.getInstance(getContext())
                .showExpiredDialog(getActivity())) {
            return;
        }

        if (editMode) {
            submitEditTransaction();
        } else {
            submitNewTransaction();
        }
    }

    private void onCustomerClick(View v) {
        showCustomerPicker();
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    /*
     * Applies calculator output and refreshes derived labels.
     * O(1)
     */
    private void onCalculatorResult(String expression, long value) {
        // amount keeps the evaluated result as English digits. The expression label shows the
        // expression the user typed, and the words label spells out the result.
        amount = NHelperNumber.doubleToString(value);
        // Example: the expression 10000+2500 evaluates to 12500, so amount becomes 12500, the view
        // shows 12500, and the expression label keeps 10000+2500 with its digits normalized.
        binding.vpuAmount.setText(value);
        binding.tvAmountExpression.setText(NHelperNumber.normalizeDigits(expression));
        binding.tvAmountExpressionFa.setText(NHelperNumber.toPersianWords(
                amount) + " " + currencyUnit);
        // A zero result leaves the amount view inactive, the same as the add-mode starting state.
        binding.vpuAmount.setActive(value > 0);
    }

    private void captureFromCamera() {
        try {

            // A new MediaStore entry supplies a content uri for the camera to write into. The uri
            // is kept in cameraImageUri because the capture result intent is not used to locate
            // the image.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");

            cameraImageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // onActivityResult matches 1888 and crops the image at cameraImageUri.
            startActivityForResult(i, 1888);
        } catch (Exception e) {
            // Any failure while creating the entry or starting the camera is only logged; no
            // message is shown.
            ErrorHandlerRemote.printException(e);
        }
    }

    private void pickFromGallery() {
        // The picked image's uri comes back in the result intent's data under request code 1999.
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        startActivityForResult(gallery, 1999);
    }

    /*
     * Shows a Persian date picker for the transaction date.
     * O(1)
     */
    private void showDatePicker() {
        // Starts from today, then moves to the stored date string, or to the transaction timestamp
        // when no string is set.
        PersianDateImpl pd = new PersianDateImpl();

        if (!NHelperString.isNullOrEmpty(persianDate)) {
            pd.setDate(persianDate);
        } else if (transaction != null) {
            pd.setTimeInMillis(transaction.getTimestamp() * 1000L);
        }

        // Years are limited to five either side of the initial date; for example, an initial year
        // of 1400 allows 1395 through 1405.
        PersianDatePickerDialog picker = new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(pd.getYear() - 5)
                .setMaxYear(pd.getYear() + 5)
                .setInitDate(pd.getTimeInMillis())
                .setActionTextColor(getContext().getResources().getColor(R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Only the date string and its label change; the time stays in the
                        // separate time field.
                        persianDate = persianPickerDate.getDateString();
                        binding.tvTransactionDate.setText(persianPickerDate.getDisplayDate());
                    }

                    @Override
                    public void onDismissed() {
                    }
                });
        picker.show();
    }

    /*
     * Shows a time picker and updates the time label.
     * O(1)
     */
    private void showTimePicker() {
        // Defaults to the current hour and minute, which are then replaced by the parts of the
        // stored time string. Example: 14:05 splits into hour 14 and minute 5.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        if (!NHelperString.isNullOrEmpty(time)) {
            String otime[] = time.split(":");
            if (!NHelperString.isNullOrEmpty(otime[0])) {
                hour = Integer.parseInt(otime[0]);
            }
            if (!NHelperString.isNullOrEmpty(otime[1])) {
                minute = Integer.parseInt(otime[1]);
            }
        }

        // The final false argument opens the picker in 12-hour mode. Picking 9:05 stores the
        // string 9:5, since the parts are joined without padding.
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), R.style.TimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                time = selectedHour + ":" + selectedMinute;
                binding.tvTransactionTime.setText(time);
            }
        }, hour, minute, false);
        // Passing the dialog itself as the button listener keeps its built-in click handling, so
        // the positive button still delivers onTimeSet.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, "باشه", mTimePicker);
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "بیخیال", mTimePicker);
        mTimePicker.show();
    }

    /*
     * Toggles the selected transaction type and updates the field backgrounds.
     * O(1)
     */
    private void selectType(boolean recive) {
        // The type of an existing transaction cannot be switched.
        if (editMode) {
            return;
        }
        // Only an actual change swaps the highlight; tapping the already active tab does nothing.
        // Example: with type 1, a credit tap (recive true) moves the active background to the
        // receive tab and sets type to 2.
        if (type == creditType && !recive) {
            binding.tvTypePayment.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_pincode_active));
            binding.tvTypeRecive.setBackground(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
            type = debitType;
        } else if (recive && type == debitType) {
            binding.tvTypeRecive.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_pincode_active));
            binding.tvTypePayment.setBackground(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
            type = creditType;
        }
    }

    private void setupListeners() {
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcTransactionAdd");
        // The toolbar done action and the positive button both lead to the same guarded submit
        // sequence.
        binding.toolbar.setDoneClickListener(this::submitForm);

        binding.llAmount.setOnClickListener(this::onAmountClick);
        binding.llAmountExpression.setOnClickListener(this::onAmountExpressionClick);
        // The amount row has both a click, which opens the calculator, and a long click, which
        // opens the clipboard dialog.
        binding.llAmount.setOnLongClickListener(this::onAmountLongClick);
        binding.imdTransactionImageDel.setOnClickListener(this::onRemoveImageClick);
        binding.imdTransactionImage.setOnClickListener(this::onImageClick);
        binding.btnNegative.setOnClickListener(this::onCancelClick);
        binding.btnPositive.setOnClickListener(this::onSubmitClick);
        binding.tvTransactionUser.setOnClickListener(this::onCustomerClick);
        binding.clTransactionDate.setOnClickListener(this::onDateClick);
        binding.tvTransactionTime.setOnClickListener(this::onTimeClick);
        binding.tvTypePayment.setOnClickListener(this::onDebitTypeClick);
        binding.tvTypeRecive.setOnClickListener(this::onCreditTypeClick);
        binding.clTransactionImage.setOnClickListener(this::showImageOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored without a message, and unknown request codes
        // fall through.
        switch (requestCode) {
            case (1888):
                NLog.print("onActivityResult REQUEST_CAMERA");
                if (resultCode == RESULT_OK) {
                    try {
                        // cameraImageUri is null when inserting the MediaStore entry returned no
                        // uri.
                        if (cameraImageUri != null) {
                            startCrop(cameraImageUri);
                        } else {
                            NToster.showShortFromRes(getContext(), R.string.err_get_image_camera);
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                    }
                }
                break;
            case (1999):
                if (resultCode == RESULT_OK) {
                    try {
                        // The gallery reports its pick through the intent data, so a missing
                        // intent and a missing uri show the same gallery error.
                        if (intent != null) {
                            Uri tmpImageUri = intent.getData();
                            if (tmpImageUri != null) {
                                startCrop(tmpImageUri);
                            } else {
                                NToster.showShortFromRes(getContext(), R.string.err_get_image_gallery);
                            }
                        } else {
                            NToster.showShortFromRes(getContext(), R.string.err_get_image_gallery);
                        }
                    } catch (Exception e) {
                        ErrorHandlerRemote.printException(e);
                    }
                }
                break;
            // 69 is UCrop's crop request code, used by uCrop.start(this) in startCrop.
            case (69):
                if (resultCode == RESULT_OK) {
                    handleCropResult(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLedgerTransectionAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // bindViews depends on type, transaction and customer set here, and listeners are attached
        // only after the views hold their initial values.
        readIntentExtras();
        bindViews();
        setupListeners();
    }

}
