/*
 * Shows one support ticket's message thread and lets the user reply with text, a cropped gallery
 * image, or both. onCreate reads the ticket id from the "id" extra, sets up the list, toolbar and
 * listeners, then fetches the thread from TicketApiRemote. Replies go through sendTicket, which
 * the send button calls directly and handleCropResult calls once a cropped image passes its size
 * checks. ticketItems backs the adapter and is changed in place before each notifyDataSetChanged.
 * photoUri carries an accepted image into sendTicket and is set back to null when the server
 * answers.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.PhotoInfo;
import ir.obvaria.maso.data.app.NDirectory;
import ir.obvaria.maso.databinding.ActivityTicketDetailBinding;
import ir.obvaria.maso.ticket.data.api.remote.TicketApiRemote;
import ir.obvaria.maso.ticket.data.model.TicketDetailsModel;
import ir.obvaria.maso.ticket.ui.adapter.SupportAdapterRecyclerView;
import ir.obvaria.maso.ticket.ui.listeners.TicketDetailsListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ActivityTicketDetail extends NAppCompatActivity {

    private ActivityTicketDetailBinding binding;

    private String ticketId = "";

    /**
     * Handed to the adapter in setupRecyclerView and afterwards only cleared, filled or appended
     * to, never reassigned, so the adapter and this field keep referring to the same list.
     */
    private ArrayList ticketItems = new ArrayList();
    private SupportAdapterRecyclerView adapter = null;

    private final int reservedRequestCode = 0x34;
    /**
     * Identifies the gallery pick in onActivityResult; crop results come back under
     * UCrop.REQUEST_CROP instead.
     */
    private final int pickRequestCode = 0x36;

    /**
     * Non-null only after a crop passed the checks in handleCropResult; while set, sendTicket
     * attaches the image as base64 and the local echo shows the attachment label instead of the
     * typed text.
     */
    private Uri photoUri;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTicketDetailBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        readTicketId();

        // The adapter must exist before loadTickets, because its success callback calls
        // adapter.notifyDataSetChanged.
        setupRecyclerView();
        setupToolbar();
        setupListeners();

        loadTickets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent and a missing image Uri both show the same gallery error; a
        // cancelled pick is ignored without a message.
        if (requestCode == pickRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    if (data != null) {
                        Uri imgUri = data.getData();
                        if (imgUri != null)
                            startCrop(imgUri);
                        else
                            NToster.showShortFromRes(getContext(),
                                    R.string.err_get_image_gallery);
                    } else
                        NToster.showShortFromRes(getContext(),
                                R.string.err_get_image_gallery);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                handleCropResult(data);
            }
        }
    }

    private void handleCropResult(Intent result) {
        // UCrop.getOutput reads back the destination Uri that startCrop passed to UCrop.of.
        Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            NLog.print(resultUri.toString());

            PhotoInfo imageInfo = new PhotoInfo(getContext(), resultUri);
            // Example: a 150x300 crop fails the width test and the message has its "width" and
            // "height" text replaced with 200; a 1200x900 crop passes and then must have getSize
            // below 700 * 1024 = 716800, while the size message reports 700.
            if (imageInfo.getWidth() >= 200
                    && imageInfo.getHeight() >= 200) {
                if (imageInfo.getSize() < 700 * 1024) {
                    photoUri = resultUri;
                    // The image is sent at once, together with whatever text is in the input.
                    sendTicket();
                } else
                    NToster.showShort(getContext(), getString(R.string.err_image_max_size)
                            .replace("size", String.valueOf(700)));
            } else
                NToster.showShort(getContext(), getString(R.string.err_image_min_width)
                        .replace("width", String.valueOf(200))
                        .replace("height", String.valueOf(200)));
        } else
            NToster.showShortFromRes(getContext(), R.string.err_get_image_crop);
    }

    private void startCrop(Uri uri) {
        if (uri != null)
            try {
                // Every crop writes to the same file name in the app files directory, so each new
                // crop overwrites the last one.
                UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(new NDirectory()
                        .getFilesPath(getContext()), "SampleCropImage.jpg")));

                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                // JPEG at quality 80, and at most 1500 pixels per side; handleCropResult checks
                // its 200 minimum against this output.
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
                // Free-style cropping lets the user drag the frame to any ratio, not only the four
                // presets below.
                options.setFreeStyleCropEnabled(true);

                // the first ratio (3:4) is selected by default
                options.setAspectRatioOptions(0,
                        new AspectRatio("3:4", 3, 4),
                        new AspectRatio("1:1", 1, 1),
                        new AspectRatio("3:2", 3, 2),
                        new AspectRatio("4:3", 4, 3));

                uCrop.withOptions(options);
                // The result returns to onActivityResult under UCrop.REQUEST_CROP.
                uCrop.start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    private void readTicketId() {
        Bundle intentExtras = getIntent().getExtras();
        // Bundle.getString returns null when the value is not a String, and isNullOrEmpty below
        // catches that as well as a missing or empty id.
        if (intentExtras != null && intentExtras.containsKey("id"))
            ticketId = intentExtras.getString("id");

        if (NHelperString.isNullOrEmpty(ticketId)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            finish();
        }
    }

    private void setupToolbar() {
        // Reload runs loadTickets again, which replaces the whole list with the server's copy.
        binding.toolbar.setTitleText(R.string.ticket_add_title);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(this::loadTickets);
    }

    private void onSendClick(View view) {
        sendTicket();
    }


    private void onPickImageClick(View view) {
        pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    private void setupListeners() {
        binding.ticketButton.setOnClickListener(this::onSendClick);
        // The input layout's start icon opens the gallery picker; the picked image then goes
        // through cropping and the size checks before any send.
        binding.ticketLayout.setStartIconOnClickListener(this::onPickImageClick);
    }

    private void setupRecyclerView() {
        adapter = new SupportAdapterRecyclerView(getContext(), ticketItems);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.supportList.setLayoutManager(layoutManager);
        binding.supportList.setAdapter(adapter);
        Objects.requireNonNull(binding.supportList.getLayoutManager())
                .scrollToPosition(ticketItems.size() - 1);
    }

    /////////////////////////////////////////////////////// Tickets //////////////////////////////////////////////

    private void loadTickets() {
        // When offline, only a toast is shown; the list keeps its contents and the loading view is
        // not started.
        if (NHelperNetwork.isConnected(getContext(), false)) {
            startLoading();

            TicketDetailsListener taskListener = new TicketDetailsListener() {
                @Override
                public void onSuccess(ArrayList items) {
                    // Both callbacks post their work to the application handler, so list changes
                    // and view updates run on that handler's thread rather than the caller's.
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list is replaced wholesale; a null result leaves it empty.
                                // It then scrolls to the last item.
                                ticketItems.clear();
                                if (items != null)
                                    ticketItems.addAll(items);
                                adapter.notifyDataSetChanged();
                                Objects.requireNonNull(binding.supportList.getLayoutManager())
                                        .scrollToPosition(ticketItems.size() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // stopLoading still runs if the update throws, because the catch above
                            // swallows the exception.
                            stopLoading();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The server message is shown when it is non-empty; otherwise the
                            // generic data error is shown.
                            NToster.showShort(getContext(), !NHelperString.isNullOrEmpty(message) ? message : getContext()
                                    .getString(R.string.err_geting_data));
                            stopLoading();
                        }
                    });
                }
            };

            TicketApiRemote webService = new TicketApiRemote(getContext());
            webService.loadTicketDetails(taskListener, ticketId);
        } else
            NToster.showShortFromRes(getActivity(), R.string.err_connect_to_network);
    }


    private void sendTicket() {
        // A send needs at least two characters of untrimmed text or a photo. For example, " a"
        // passes the length check but is sent trimmed as "a". Anything shorter with no photo does
        // nothing and shows no message.
        if (binding.ticketInput.getText().toString().length() >= 2 || photoUri != null) {
            // The button and input stay disabled until one of the callbacks re-enables them, so a
            // second reply cannot start meanwhile.
            binding.ticketButton.setEnabled(false);
            binding.ticketInput.setEnabled(false);

            TaskCompletedChangeListener taskListener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String message) {
                    ApplicationLoader.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            NToster.showShort(getContext(), !NHelperString.isNullOrEmpty(message) ? message : getContext()
                                    .getString(R.string.err_geting_data));
                            binding.ticketButton.setEnabled(true);
                            binding.ticketInput.setEnabled(true);
                            // After an error the photo is dropped, so a retry sends only the text,
                            // which is still in the input.
                            photoUri = null;
                        }
                    });
                }

                @Override
                public void onCompleted() {
                    binding.ticketButton.setEnabled(true);
                    binding.ticketInput.setEnabled(true);

                    PersianDateImpl persianDate = new PersianDateImpl();

                    // Appends a local echo instead of reloading. When a photo was sent it shows
                    // the attachment label even if text was typed too; otherwise it shows the
                    // trimmed input. The timestamp is in seconds (milliseconds / 1000, cast to
                    // int). The echo must be built before the input is cleared below.
                    ticketItems.add(new TicketDetailsModel(photoUri != null ? getString(R.string.attachment_file_by_user)
                            : binding.ticketInput.getText().toString().trim(), false, (int) (persianDate.getTimeInMillis() / 1000)));
                    adapter.notifyDataSetChanged();
                    Objects.requireNonNull(binding.supportList.getLayoutManager())
                            .scrollToPosition(ticketItems.size() - 1);
                    binding.ticketInput.setText("");
                    photoUri = null;
                }
            };

            // An empty string is sent when there is no photo.
            String photoBase64 = photoUri != null ? new PhotoInfo(getContext(), photoUri).getBase64() : "";

            TicketApiRemote webService = new TicketApiRemote(getContext());
            webService.sendTicket(taskListener, binding.ticketInput.getText().toString().trim(),
                    photoBase64, ticketId, -1, -1);
        }
    }
///////////////////// Utilities ///////////////////////////////

    @Override
    protected void startLoading() {
        // Posting lets startLoading and stopLoading be called from any thread. llFragmentHelp is
        // hidden while loading and shown again afterwards.
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.llFragmentHelp.setVisibility(View.GONE);
                binding.loadingView.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.loadingView.setLoading(false);
                binding.llFragmentHelp.setVisibility(View.VISIBLE);
            }
        });
    }

}
