/*
 * Lets the user create a new bank check record or edit an existing one, and sends it to the server
 * through CheckApiRemote. onCreate reads the intent extras first: a "check" extra switches the
 * screen into edit mode, and its absence means a new check. fillForm then fills the widgets, and
 * the field members (type, bank, status, dates, image) hold the user's choices until submit.
 * Submit sends those fields either to addCheck or to editCheck. An optional photo comes from the
 * camera or the gallery, goes through UCrop, is checked for size, and is sent as a Base64 string.
 */
package ir.obvaria.maso.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.api.remote.CheckApiRemote;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckStatusModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.PhotoInfo;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.data.model.BankModel;
import ir.obvaria.maso.databinding.ActivityCheckAddBinding;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserListDialog;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.ShowImageDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.util.ArrayList;

/**
 * Single-screen form; each dialog callback writes its result into a member field, and the submit
 * path reads those fields back when it builds the request.
 */
public class ActivityCheckAdd extends NAppCompatActivity {
    /**
     * View binding set in onCreate; every widget access goes through it, so no method may run
     * before onCreate has inflated it.
     */
    private ActivityCheckAddBinding binding;

    /**
     * Parsed from the "check" extra. When it is non-null, submit takes the edit path; when it is
     * null, submit adds a new check.
     */
    private CheckModel checkModel;
    /**
     * Status id from 1 upwards; dialog item i maps to id i + 1.
     */
    private int statusId = 1;
    /**
     * Bank id, also 1-based from the bank dialog; fillForm sets it to 0 for a new check so the
     * bank check in addCheck fails until a bank is picked.
     */
    private int bankId = 1;
    /**
     * Sent as type 0 when true and 1 when false; fillForm reverses this mapping when it loads an
     * existing check.
     */
    private boolean isOwnCheck = true;
    /**
     * Only ever set in edit mode, when a new image is cropped or the current one is deleted;
     * editCheck forwards it.
     */
    private boolean imageChanged = false;

    /**
     * Date strings come from PersianDateImpl/PersianPickerDate getDateString; an empty string
     * means no date has been chosen yet.
     */
    private String startDate = "";
    private String dueDate = "";
    /**
     * From the intent or, failing that, the active ledger; addCheck refuses to run while it is
     * empty.
     */
    private String ledgerToken = "";
    private String ledgerUnit = "";
    /**
     * Accepted crop output, read again at submit time to build the Base64 payload; null means no
     * new image.
     */
    private Uri imageUri;
    /**
     * MediaStore URI created before the camera starts; the camera writes the photo there, and
     * onActivityResult reads it from this field rather than from the returned intent.
     */
    private Uri cameraImageUri;
    private final int requestCodeSetup = 52;
    /**
     * Request codes for startActivityForResult, so that onActivityResult can tell camera, gallery
     * and crop results apart.
     */
    private final int requestCodeCamera = 53;
    private final int requestCodeGallery = 54;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three routes lead to handleCropResult: gallery or camera, then startCrop, then the
        // UCrop result. A cancelled result (not RESULT_OK) is silently ignored.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                }
                break;

            case requestCodeGallery:
                if (resultCode == RESULT_OK) {
                    try {
                        if (data != null) {
                            // The gallery returns the chosen image as the intent's data URI; a
                            // missing intent or URI shows a toast.
                            Uri mImageUri = data.getData();
                            if (mImageUri != null) {
                                startCrop(mImageUri);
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

            case requestCodeCamera:
                NLog.print("onActivityResult PERMISSIONS_REQUEST_CAMERA");
                if (resultCode == RESULT_OK) {
                    try {
                        // The capture intent was given EXTRA_OUTPUT, so the photo sits at
                        // cameraImageUri and the returned intent is not consulted.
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
        }
    }

    /**
     * Checks the cropped image before accepting it. Both sides must be at least 200 px and the
     * file size must be under 700 KiB. A rejected image leaves the previous imageUri and preview
     * untouched.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            NLog.print(resultUri.toString());
            PhotoInfo photoClass = new PhotoInfo(getContext(), resultUri);
            // Example: a 199×800 crop fails here because its width is below 200, and the
            // placeholders "width"/"height" in the message are replaced with 200.
            if (photoClass.getWidth() < 200 || photoClass.getHeight() < 200) {
                NToster.showShort(getContext(), getString(R.string.err_image_min_width)
                        .replace("width", String.valueOf(200))
                        .replace("height", String.valueOf(200)));
                return;
            }

            // 700 * 1024 = 716800 bytes; a file of exactly 716800 bytes is rejected, because the
            // test is strictly less-than.
            if (!(photoClass.getSize() < 700 * 1024)) {
                NToster.showShort(getContext(), getString(R.string.err_image_max_size)
                        .replace("size", String.valueOf(700)));
                return;
            }

            // Only a passing image reaches this point, where it becomes the pending upload and the
            // preview, and the delete button becomes visible.
            imageUri = resultUri;
            HelperImageLoader.getInstance().loadCustomImage(getActivity(), imageUri.toString(), binding.imageLoader);
            binding.imdCheckImageDel.setVisibility(View.VISIBLE);
            // In add mode the flag is not needed, because addCheck sends any non-null imageUri.
            if (checkModel != null) {
                imageChanged = true;
            }
        } else {
            NToster.showShortFromRes(getContext(), R.string.err_get_image_crop);
        }
    }

    /**
     * Opens the UCrop editor on the source image. A null URI does nothing, and any exception is
     * logged rather than shown to the user.
     */
    private void startCrop(Uri uri) {
        if (uri == null)
            return;

        try {
            String destinationFileName = "SampleCropImage.jpg";
            // Every crop writes to the same file name in the app's files directory, so a new crop
            // targets the path of the previous one.
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(new NDirectory().getFilesPath(getContext()), destinationFileName)));

            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // JPEG at quality 80, capped at 1500×1500, keeps most crops well below the 700 KiB
            // limit that handleCropResult enforces.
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

            // Set available ratios
            options.setAspectRatioOptions(0, new AspectRatio("3:4", 3.0F, 4.0F),
                    new AspectRatio("1:1", 1.0F, 1.0F),
                    new AspectRatio("3:2", 3.0F, 2.0F),
                    new AspectRatio("4:3", 4.0F, 3.0F));

            // The first argument of setAspectRatioOptions is the index selected at first, so the
            // editor opens on 3:4; free-style cropping still allows any ratio.
            uCrop.withOptions(options);

            uCrop.start(this);
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Creates a new check. The order is: network check, field checks (each failing check shows its
     * own toast and stops), then the asynchronous API call. The screen closes only in onSuccess.
     */
    private void addCheck() {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String customerName = binding.customerInput.getText().toString();
        String price = binding.priceInput.getText().toString();
        String description = binding.descriptionInput.getText().toString();
        String checkNo = binding.numberInput.getText().toString();

        // The ledger token is resolved in readIntentExtras; without one the request has no ledger
        // to attach to.
        if (NHelperString.isNullOrEmpty(ledgerToken)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }

        // The customer name is optional, but when present it may have at most 50 characters; 51 is
        // rejected.
        if (!NHelperString.isNullOrEmpty(customerName) && !(customerName.length() <= 50)) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
            return;
        }

        // Fails for the 0 that fillForm sets in add mode, so the user has to pick a bank first.
        if (!(bankId >= 1)) {
            NToster.showShortFromRes(getContext(), R.string.err_check_bank);
            return;
        }

        // The check number must be 3 to 15 characters long, as passed to validateLength.
        if (!NHelperValidator.validateLength(getContext(), checkNo, 3, 15, R.string.err_check_num))
            return;

        // The amount is validated with the bounds 1 and 13 before normalizeDigits is applied in
        // the request.
        if (!NHelperValidator.validateAmountWithToast(getContext(), price, 1, 13))
            return;

        // Both dates are required here; a new form has a start date already filled in but no due
        // date.
        if (NHelperString.isNullOrEmpty(startDate) || NHelperString.isNullOrEmpty(dueDate)) {
            NToster.showShortFromRes(getContext(), R.string.err_check_select_date);
            return;
        }

        if (NHelperValidator.showIfTooLong(getContext(), description, 300, R.string.error_post_desc_long))
            return;

        // The loading state is cleared only in onFailure; on success the activity finishes, so the
        // button stays busy until it closes.
        binding.positiveButton.showLoading();
        TaskCompletedAddListener listener = new TaskCompletedAddListener() {
            @Override
            public void onFailure(String errorMessage) {
                binding.positiveButton.hideLoading();
                NToster.showShort(getContext(), errorMessage);
            }

            @Override
            public void onSuccess(int checkId) {
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);
                finish();
            }
        };

        // The image is encoded at submit time from imageUri; with no new image an empty string is
        // sent.
        String image = "";
        if (imageUri != null) {
            PhotoInfo photoClass = new PhotoInfo(getContext(), imageUri);
            image = photoClass.getBase64();
        }
        // isOwnCheck is turned into the numeric type here: true gives 0 and false gives 1.
        new CheckApiRemote(getContext()).addCheck(listener, ledgerToken, isOwnCheck ? 0 : 1, customerName, bankId, statusId, checkNo, NHelperNumber.normalizeDigits(price), startDate, dueDate, description, image, binding.cbCheckReminder.isChecked());
    }

    /**
     * Updates the check loaded from the intent, using the id of checkModel. Its checks mirror
     * addCheck except that there is no ledger-token test, and it also sends imageChanged.
     */
    private void editCheck() {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String checkCustomer = binding.customerInput.getText().toString();
        String checkPrice = binding.priceInput.getText().toString();
        String checkDescription = binding.descriptionInput.getText().toString();
        String checkNo = binding.numberInput.getText().toString();

        if (!NHelperString.isNullOrEmpty(checkCustomer) && !(checkCustomer.length() <= 50)) {
            NToster.showShortFromRes(getContext(), R.string.error_name_added);
            return;
        }

        if (!(bankId >= 1)) {
            NToster.showShortFromRes(getContext(), R.string.err_check_bank);
            return;
        }

        if (!NHelperValidator.validateLength(getContext(), checkNo, 3, 15, R.string.err_check_num))
            return;

        if (!NHelperValidator.validateAmountWithToast(getContext(), checkPrice, 1, 13))
            return;

        if (NHelperString.isNullOrEmpty(startDate) && NHelperString.isNullOrEmpty(dueDate)) {
            NToster.showShortFromRes(getContext(), R.string.err_check_select_date);
            return;
        }

        if (NHelperValidator.showIfTooLong(getContext(), checkDescription, 300, R.string.error_post_desc_long))
            return;

        binding.positiveButton.showLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String errorMessage) {
                binding.positiveButton.hideLoading();
                NToster.showShort(getContext(), errorMessage);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.edit_done);
                finish();
            }
        };

        // When the image was deleted, imageUri is null and an empty string is sent with
        // imageChanged true; when the image was left alone, an empty string is sent with
        // imageChanged false.
        String image = "";
        if (imageUri != null) {
            PhotoInfo photoClass = new PhotoInfo(getContext(), imageUri);
            image = photoClass.getBase64();
        }
        // checkModel is non-null here, because submit only calls editCheck in that case.
        new CheckApiRemote(getContext()).editCheck(listener, checkModel.getId(), isOwnCheck ? 0 : 1, checkCustomer, bankId, statusId, checkNo, NHelperNumber.normalizeDigits(checkPrice), startDate, dueDate, checkDescription, image, imageChanged, binding.cbCheckReminder.isChecked());
    }

    /**
     * Fills the form for one of two modes. With a loaded check that has a positive id, every field
     * is copied from the model and the hidden selection fields are kept in sync with it.
     * Otherwise, defaults are set for a new check.
     */
    private void fillForm() {
        binding.imdCheckImageDel.setVisibility(View.GONE);

        // A checkModel whose id is not positive falls into the add-mode branch for display, even
        // though submit will still call editCheck for it.
        if (checkModel != null && checkModel.getId() > 0) {
            NLog.print(checkModel.toJson());
            binding.positiveButton.setText(R.string.check_edit);
            // Type 0 means own check, matching the isOwnCheck ? 0 : 1 sent by addCheck and
            // editCheck.
            isOwnCheck = (checkModel.getType() == 0);
            binding.typePayText.setTextColor(ContextCompat.getColor(getContext(), isOwnCheck ? R.color.text_primary : R.color.text_secondary));
            binding.typeReceiveText.setTextColor(ContextCompat.getColor(getContext(), isOwnCheck ? R.color.text_primary : R.color.text_secondary));
            binding.typePayText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), isOwnCheck ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));
            binding.typeReceiveText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), (!isOwnCheck) ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));

            binding.customerInput.setText(checkModel.getCustomer());
            binding.numberInput.setText(checkModel.getNum());
            binding.priceInput.setText(String.valueOf(checkModel.getPrice()));
            binding.descriptionInput.setText(checkModel.getDesc());

            // Dates
            PersianDateImpl persianDate_start = new PersianDateImpl(checkModel.getDateStart() * 1000L);
            // The stored times are in seconds; the 1000L factor makes the product a long number of
            // milliseconds, e.g. 1,000 s becomes 1,000,000 ms.
            startDate = persianDate_start.getDateString();
            binding.dateStartText.setText(persianDate_start.getDateString());

            PersianDateImpl persianDate_due = new PersianDateImpl(checkModel.getDateDue() * 1000L);
            dueDate = persianDate_due.getDateString();
            binding.dateDueText.setText(persianDate_due.getDateString());

            // Status
            statusId = checkModel.getStatus();
            // The status label is looked up by id; an unknown id keeps the layout's default text,
            // but statusId still holds the model's value.
            CheckStatusModel status = CheckStatusModel.findById(getContext(), checkModel.getStatus());
            if (status != null) {
                binding.statusText.setText(status.getLabel());
            }

            // Bank
            bankId = checkModel.getBankId();
            // Same as for status: bankId takes the model value even when no BankModel matches it.
            BankModel bank = BankModel.findById(getContext(), checkModel.getBankId());
            if (bank != null) {
                binding.bankText.setText(getString(R.string.bank) + " " + bank.getName());
            }

            // Image
            if (!NHelperString.isNullOrEmpty(checkModel.getImg())) {
                // An existing image is shown from the model's image string; imageUri stays null,
                // so editCheck sends no new image unless the user picks one.
                HelperImageLoader.getInstance().loadCustomImage(getActivity(), checkModel.getImg(), binding.imageLoader);
                binding.imdCheckImageDel.setVisibility(View.VISIBLE);
            }

            // Reminder
            binding.cbCheckReminder.setChecked(checkModel.isRemind());

            // The amount preview is filled directly, because the price TextWatcher is only
            // attached later, in setupListeners, and does not fire for the setText above.
            binding.transactionAmount.setText(checkModel.getPrice());
            binding.transactionAmount.setUnitText(ledgerUnit);
            binding.transactionAmount.setVisibility(View.VISIBLE);
        } else {
            // New check: the start date defaults to today, and the due date is left empty and
            // shown as "---" so that addCheck requires a choice.
            binding.positiveButton.setText(R.string.check_add);
            PersianDateImpl persianDate_start = new PersianDateImpl();
            startDate = persianDate_start.getDateString();
            binding.dateStartText.setText(persianDate_start.getDateString());
            binding.dateDueText.setText("---");

            // 0 is below the minimum of 1 that the submit checks accept, which forces a bank
            // selection.
            bankId = 0;
            binding.bankText.setText(getString(R.string.select_bank));

            statusId = 1;
            CheckStatusModel status = CheckStatusModel.findById(getContext(), statusId);
            // This assumes status id 1 always exists; findById returning null would throw here.
            binding.statusText.setText(status.getLabel());

            binding.transactionAmount.setVisibility(View.GONE);
            binding.transactionAmount.setUnitText(ledgerUnit);

            binding.typePayText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), isOwnCheck ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
            binding.typeReceiveText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), (!isOwnCheck) ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
        }
    }

    /**
     * Must run before fillForm, which reads checkModel and ledgerUnit. Intent values take
     * priority, and the active ledger is used as a fallback for the token and the unit.
     */
    private void readIntentExtras() {
        Bundle mExtra = getIntent().getExtras();
        if (mExtra != null) {
            if (mExtra.containsKey("check")) {
                String checkObject = mExtra.getString("check");
                // The extra is a serialized string that the CheckModel constructor parses; its
                // presence alone decides edit mode.
                checkModel = new CheckModel(checkObject);
            }

            if (mExtra.containsKey("ledgerToken")) {
                ledgerToken = mExtra.getString("ledgerToken");
            }

            if (mExtra.containsKey("ledgerUnit")) {
                ledgerUnit = mExtra.getString("ledgerUnit");
            }
        }

        // isNullOrEmpty covers both a missing key and a key stored with an empty value.
        if (NHelperString.isNullOrEmpty(ledgerToken)) {
            ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        }

        if (NHelperString.isNullOrEmpty(ledgerUnit)) {
            ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
        }
    }

    private void setupToolbar() {
        binding.toolbar.setTitleText(R.string.check_add);
        binding.toolbar.setBackClickListener(getActivity());
        // The toolbar's done action follows the same path as the form's positive button.
        binding.toolbar.setDoneClickListener(this::submit);
    }

    /**
     * Gate for saving: a guest is asked to log in and an expired account sees a dialog, and both
     * stop the save. After that, the presence of checkModel picks edit or add.
     */
    private void submit() {
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        if (checkModel != null) {
            editCheck();
        } else {
            addCheck();
        }
    }

    private void onCustomerFieldClick(View v) {
        showLedgerUserDialog();
    }

    /**
     * Opens a full-size viewer only for the image already stored on an existing check; a newly
     * cropped image is not shown here.
     */
    private void onImagePreviewClick(View v) {
        if (checkModel != null && checkModel.getId() > 0 && !NHelperString.isNullOrEmpty(checkModel.getImg())) {
            new ShowImageDialog(getActivity())
                    .setTheme(R.style.DialogPopup)
                    .setImageUrl(checkModel.getImg())
                    .show();
        }
    }

    /**
     * Indexes follow the item order built in showPhotoSourceDialog: 0 is the camera and 1 is the
     * gallery.
     */
    private void onPhotoSourceSelected(int item) {
        switch (item) {
            case 0:
                launchCamera();
                break;
            case 1:
                launchGallery();
                break;
        }
    }

    /**
     * Entry point of the photo flow. Picking an option in this dialog starts the camera or
     * gallery, which leads on to startCrop and handleCropResult.
     */
    private void showPhotoSourceDialog(View v) {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getContext().getString(R.string.new_photo_camera), ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_camera, null)));
        items.add(new NDialogSelectOptions.StructureItems(getContext().getString(R.string.new_photo_gallery), ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_gallery, null)));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.manage_photo))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setShowIcons(true)
                .setShowRadio(true)
                .setIconSize(28)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(this::onPhotoSourceSelected)
                .show();
    }

    /**
     * Each handler below is bound to a view in setupListeners and passes a fixed argument to the
     * shared logic.
     */
    private void onOwnCheckClick(View v) {
        setCheckType(false);
    }

    private void onReceivedCheckClick(View v) {
        setCheckType(true);
    }

    private void onCustomerIconClick(View v) {
        showLedgerUserDialog();
    }

    /**
     * Does the same as submit, for the form's positive button.
     */
    private void onSubmitClick(View v) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
            return;
        }
        if (checkModel != null) {
            editCheck();
        } else {
            addCheck();
        }
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onStartDateClick(View v) {
        showDatePicker(true);
    }

    private void onDueDateClick(View v) {
        showDatePicker(false);
    }

    private void onStatusClick(View v) {
        showStatusDialog();
    }

    private void onBankClick(View v) {
        showBankDialog();
    }

    private void onImageDeleteClick(View v) {
        // Shows the placeholder drawable again in place of the preview.
        binding.imageLoader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_default_media, null));
        // In edit mode this marks the image as changed for editCheck. The picked image is cleared
        // along with the preview and the delete button.
        imageUri = null;
        if (checkModel != null) {
            imageChanged = true;
        }
        binding.imdCheckImageDel.setVisibility(View.GONE);
    }

    /**
     * Asks MediaStore for a new external image row and passes its URI to the camera as the output
     * target. Failures, for example if the insert throws, are only logged.
     */
    private void launchCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
            cameraImageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Without EXTRA_OUTPUT the camera would not write to cameraImageUri, and
            // onActivityResult would have no file to crop.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, requestCodeCamera);
        } catch (Exception e) {
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Requests any image type; the chosen URI comes back under requestCodeGallery.
     */
    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCodeGallery);
    }

    /**
     * Opens a Persian calendar picker for either the start date or the due date. The initial date
     * is chosen in this order: the current string for that field, then the model's timestamp in
     * edit mode, then today.
     */
    private void showDatePicker(boolean isStartDate) {
        PersianDateImpl pDate = new PersianDateImpl();
        if (isStartDate && !NHelperString.isNullOrEmpty(startDate)) {
            pDate.setDate(startDate);
        } else if (!isStartDate && !NHelperString.isNullOrEmpty(dueDate)) {
            pDate.setDate(dueDate);
        } else if (checkModel != null) {
            // Timestamps of 0 or less are ignored, so the picker stays on today.
            if (isStartDate && checkModel.getDateStart() > 0) {
                pDate.setTimeInMillis(checkModel.getDateStart() * 1000L);
            }

            if (!isStartDate && checkModel.getDateDue() > 0) {
                pDate.setTimeInMillis(checkModel.getDateDue() * 1000L);
            }
        }

        // The year range spans five years on each side of the initial date's year, so a year Y
        // allows Y - 5 through Y + 5.
        new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(pDate.getYear() - 5)
                .setMaxYear(pDate.getYear() + 5)
                .setInitDate(pDate.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate pd) {
                        // isStartDate is captured from the enclosing call, so this picker only
                        // ever writes to the field it was opened for.
                        if (isStartDate) {
                            startDate = pd.getDateString();
                            binding.dateStartText.setText(pd.getDateString());
                        } else {
                            dueDate = pd.getDateString();
                            binding.dateDueText.setText(pd.getDateString());
                        }
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    /**
     * Switches the highlighted check type and isOwnCheck. It does nothing for a saved check
     * (positive id), so an existing check's type cannot change.
     */
    private void setCheckType(boolean isOwn) {
        if (checkModel != null && checkModel.getId() > 0) {
            return;
        }

        // Backgrounds are repainted only when the value actually changes; calling it again with
        // the current value does nothing.
        if (!isOwnCheck && isOwn) {
            binding.typePayText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            binding.typeReceiveText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            isOwnCheck = true;
        } else if (isOwnCheck && !isOwn) {
            binding.typePayText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            binding.typeReceiveText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            isOwnCheck = false;
        }
    }

    /**
     * Wires the amount preview and every click handler. This is called after fillForm so that the
     * prefilled price does not trigger the watcher.
     */
    private void setupListeners() {
        binding.priceInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable salePrice) {
                // Any non-blank text shows the preview. Text that parses as a long, e.g. "1200",
                // is shown as 1200 in green; text that does not parse hides the preview again.
                if (binding.priceInput.getText().toString().trim().length() > 0) {
                    binding.transactionAmount.setVisibility(View.VISIBLE);
                    // Long.parseLong throws on text it cannot read as a long, for example a value
                    // beyond the long range; such text hides the preview.
                    try {
                        binding.transactionAmount.setText(Long.parseLong(binding.priceInput.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        binding.transactionAmount.setVisibility(View.GONE);
                        return;
                    }
                    binding.transactionAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_green));
                } else {
                    binding.transactionAmount.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        binding.customerInput.setOnClickListener(this::onCustomerFieldClick);
        binding.imgCheckCustomer.setOnClickListener(this::onCustomerIconClick);
        binding.positiveButton.setOnClickListener(this::onSubmitClick);
        binding.negativeButton.setOnClickListener(this::onCancelClick);
        binding.llCheckDateStart.setOnClickListener(this::onStartDateClick);
        binding.llCheckDateDue.setOnClickListener(this::onDueDateClick);
        binding.statusText.setOnClickListener(this::onStatusClick);
        binding.bankText.setOnClickListener(this::onBankClick);
        binding.imdCheckImageDel.setOnClickListener(this::onImageDeleteClick);
        binding.imageLoader.setOnClickListener(this::onImagePreviewClick);
        binding.checkImageLayout.setOnClickListener(this::showPhotoSourceDialog);
        // typeReceiveText leads to setCheckType(false) and typePayText to setCheckType(true), in
        // line with the pay/receive backgrounds set in fillForm.
        binding.typeReceiveText.setOnClickListener(this::onOwnCheckClick);
        binding.typePayText.setOnClickListener(this::onReceivedCheckClick);
    }

    /**
     * Lists every bank from BankModel.getAll in list order; choosing item i stores bank id i + 1
     * and shows "bank <name>".
     */
    private void showBankDialog() {
        ArrayList<BankModel> banks = BankModel.getAll(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        for (BankModel obj : banks) {
            items.add(new NDialogSelectOptions.StructureItems(obj.getName(), obj.getIcon()));
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_bank))
                .setItems(items)
                .setSelectedIndex(bankId <= 1 ? 0 : bankId)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setShowIcons(true)
                .setIconSize(36)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextSize(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int item) {
                        // bankId and the label change only when findById finds the bank; otherwise
                        // the earlier choice stays.
                        BankModel model = BankModel.findById(getContext(), item + 1);
                        if (model != null) {
                            bankId = (item + 1);
                            binding.bankText.setText(getString(R.string.bank) + " " + model.getName());
                        }
                    }
                })
                .show();
    }

    /**
     * Lets the user fill the customer field from the ledger's users. It quietly does nothing with
     * no active ledger or when offline.
     */
    private void showLedgerUserDialog() {
        // The local variable hides the field; this dialog always uses the active ledger, not a
        // token passed through the intent.
        String ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        if (NHelperString.isNullOrEmpty(ledgerToken))
            return;

        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        LedgerUserListDialog ledgerUserListDialog = new LedgerUserListDialog(getActivity(), ledgerToken);
        ledgerUserListDialog.setOnItemSelectedListener(new LedgerUserListDialog.OnItemSelectedListener() {
            @Override
            public void onUserSelected(LedgerUserModel user) {
                if (user != null) {
                    // Writes "name - mobile", or just the name when there is no mobile number; the
                    // result still has to pass the 50-character limit in addCheck and editCheck.
                    binding.customerInput.setText(user.getName() + (!NHelperString.isNullOrEmpty(user.getMobile()) ? (" - " + user.getMobile()) : ""));
                }
            }

            @Override
            public void onClose() {
            }
        });
        ledgerUserListDialog.show();
    }

    /**
     * Builds one item per status from createAll; item i maps to status id i + 1.
     */
    private void showStatusDialog() {
        ArrayList<CheckStatusModel> statuses = CheckStatusModel.createAll(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        for (CheckStatusModel status : statuses) {
            items.add(new NDialogSelectOptions.StructureItems(status.getLabel(), null));
        }

        // The preselected row is statusId - 1, e.g. status 3 highlights row 2; ids 1 and below
        // highlight row 0.
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_status))
                .setItems(items)
                .setSelectedIndex(statusId <= 1 ? 0 : statusId - 1)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setShowRadio(true)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextSize(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int item) {
                        // Mirrors the index-to-id mapping used for banks: the status is stored
                        // only if findById knows the id.
                        CheckStatusModel model = CheckStatusModel.findById(getContext(), item + 1);
                        if (model != null) {
                            statusId = (item + 1);
                            binding.statusText.setText(model.getLabel());
                        }
                    }
                })
                .show();
    }

    //region overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The order matters: the extras must be read before fillForm uses them, and the listeners
        // are attached last so fillForm's setText calls do not trigger the price watcher.
        readIntentExtras();
        fillForm();
        setupToolbar();
        setupListeners();
    }
    //endregion
}
