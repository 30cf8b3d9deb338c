/*
 * Lets the user choose a reminder ringtone and a volume level, with a preview each time the level
 * changes. The level starts from the "VolumeReminder" preference (default 6); the plus and minus
 * buttons save it back. The picked ringtone's URI is saved under "ringTonePath" when the picker
 * returns. Low levels are previewed by vibration and higher ones by a beep from the assets, played
 * at a stream volume scaled to the level.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.google.android.material.slider.Slider;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.databinding.ActivityReminderSettingBinding;
import ir.obvaria.maso.ui.customview.VolumeDialog;

import java.io.IOException;

public class ActivityReminderSetting extends NAppCompatActivity implements View.OnClickListener {

    /**
     * Alternating off and on durations in milliseconds, starting with a zero delay. Played once,
     * with no repeat, when the slider is released at level 1.
     */
    public final long[] vibrationPattern = new long[]{0, 400, 100, 800, 200, 1500, 500, 2000, 100};
    private ActivityReminderSettingBinding binding;
    /**
     * Current level. The buttons keep it within 0 to 10, and initViews replaces the default 6 with
     * the stored value.
     */
    private int volume = 6;
    /**
     * Each preview creates a new player and overwrites this field, and the completion listener
     * releases that player.
     */
    private MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    /**
     * Request code 10 is the value onActivityResult checks for. The picker hides the silent entry
     * and offers the default one.
     */
    private void pickRingtone() {
        final Intent RingtonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        RingtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        RingtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.reminderSettingSound));
        RingtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        RingtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        startActivityForResult(RingtonePickerIntent, 10);
    }

    /**
     * Levels 0, 1 and 2 give a 500 ms vibration, while 3 and above play the beep, so each level
     * gets exactly one kind of preview.
     */
    private void playVolumePreview() {

        // *** Vibrate
        if (volume < 3) {
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }

        if (volume > 2) {
            player = new MediaPlayer();
            AssetFileDescriptor descriptor = null;
            try {
                descriptor = getContext().getAssets().openFd("beep.mp3");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                player.setVolume(100, 100);
            } catch (IOException e) {
                ErrorHandlerRemote.printException(e);
            }
            final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumePrev = 0;
            if (volume > 1)
                volumePrev = volume - 1;
            // Each step above the first adds 10 percent of the stream maximum, using integer
            // division. At level 6 with a maximum of 15, volumePrev is 5 and perc is 750 / 100 =
            // 7.
            int perc = (10 * maxVolume * volumePrev) / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, perc, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            try {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // Preparation runs in the background; playback starts in onPrepared, and the
                // player releases itself in onCompletion.
                player.prepareAsync();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    private void showVolumeDialog() {
        VolumeDialog alertDialog = new VolumeDialog(getActivity())
                .setOnItemSelectedListener(new VolumeDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Boolean isEnabled) {

                    }
                });
        alertDialog.show();
    }

    private void initViews() {
        binding.NToolbar.setTitleText(R.string.config);
        binding.NToolbar.setBackClickListener(getActivity());

        binding.llReminderSettingSound.setOnClickListener(this);
        binding.imgVolumeDec.setOnClickListener(this);
        binding.imgVolumeInc.setOnClickListener(this);

        // When the slider is released, its value becomes the new level. Level 1 plays the
        // vibration pattern; every other level goes through playVolumePreview.
        binding.slVolume.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStopTrackingTouch(Slider slider) {
                Slider s = slider;
                volume = (int) s.getValue();
                if (volume == 1) {
                    ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrationPattern, -1);
                } else {
                    playVolumePreview();
                }
            }

            @Override
            public void onStartTrackingTouch(Slider slider) {
            }
        });
        // setValue from code does not fire the touch listener, so no preview plays when the screen
        // opens.
        volume = NHelperPreference.getInt(getContext(), "VolumeReminder", 6);
        binding.slVolume.setValue(volume);
    }

    /**
     * Only request 10 with RESULT_OK is handled. The full URI string is saved, not the path that
     * gets logged, and a null URI saves nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NLog.print("requestCode " + requestCode);
        NLog.print("resultCode " + resultCode);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String ringTonePath;
                if (uri != null) {
                    ringTonePath = uri.getPath();
                    NLog.print("ringTonePath " + ringTonePath);
                    NHelperPreference.putString(getContext(), "ringTonePath", uri.toString());
                }
            }
        }
    }

    /**
     * Minus and plus change the level by one within 0 to 10, save it and move the slider. The
     * preview plays even when the level is already at its limit and does not change. The sound row
     * opens the ringtone picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgVolumeDec) {
            if (volume > 0) {
                volume--;
                NHelperPreference.putInt(getContext(), "VolumeReminder", volume);
                binding.slVolume.setValue(volume);
            }
            playVolumePreview();
        } else if (id == R.id.imgVolumeInc) {
            if (volume < 10) {
                volume++;
                NHelperPreference.putInt(getContext(), "VolumeReminder", volume);
                binding.slVolume.setValue(volume);
            }
            playVolumePreview();
        } else if (id == R.id.llReminderSettingSound) {
            pickRingtone();
        } else if (id == R.id.llReminderSettingVolume) {
            showVolumeDialog();
        }
    }
}
