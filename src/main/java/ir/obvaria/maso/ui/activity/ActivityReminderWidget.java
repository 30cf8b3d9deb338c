/*
 * Shows a full-screen alarm for a reminder that is firing. It parses the "reminder" JSON extra,
 * shows the reminder's text, date and color, cancels its notification and plays a looping alarm
 * sound from the assets. Playback is asynchronous: preparePlayer builds a MediaPlayer, and
 * onPrepared sets playerPrepared and calls playAlarm. playAlarm takes audio focus, sets the stream
 * volume from a preference, may vibrate, and starts or holds playback depending on the call state.
 * Audio-focus and call-state callbacks pause and resume through managePlayback, and userPaused
 * records a pause made by this code. The go button, a content tap, back and destroy each run
 * stopAlarm.
 */
package ir.obvaria.maso.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.activity.NAppCompatActivity;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityReminderWidgetBinding;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.util.ScreenUtils;
import ir.obvaria.maso.utils.Utills;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.io.IOException;

public class ActivityReminderWidget extends NAppCompatActivity implements MediaPlayer.OnPreparedListener {
    private final int alarmTimeoutMs = 10000;
    private ActivityReminderWidgetBinding binding;
    private ReminderModel reminder;
    /**
     * Set by initViews in onCreate; onResume uses it so the screen is kept on only once the views
     * are filled.
     */
    private boolean initialized = false;
    /**
     * Cleared after the first onResume, so keep-screen-on is applied a single time.
     */
    private boolean firstResume = true;

    /**
     * Replaced on each preparePlayer and set to null by stopPlayer, so later calls see null and
     * skip it.
     */
    public MediaPlayer mediaPlayer;
    public TelephonyManager telephonyManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusChange();
    public PhoneStateListener phoneStateListener = new PhoneState(ActivityReminderWidget.this);
    /**
     * True while playback is paused by this code for a call or a transient focus loss; the
     * call-idle branch resumes only when it is set.
     */
    public boolean userPaused;
    /**
     * Vibrator pattern in milliseconds that starts with zero delay and then alternates on and off
     * times, about 5.6 seconds in total; it is played once with repeat index -1.
     */
    public final long[] vibratePattern = {
            0, 400, 100, 800, 200, 1500, 500, 2000, 100
    };
    /**
     * Set only in onPrepared; startPlayback uses it to choose between start and a fresh prepare.
     */
    boolean playerPrepared = false;


    private void cancelNotification(int reminderId) {
        // notification ids of reminders are offset by 6000
        int notifyId = 6000 + reminderId;
        NLog.debug("ActivityReminderWidget ", "cancelNotificationAlarm " + notifyId);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * Used when playback pauses for a call or a focus loss, so the screen may turn off while the
     * alarm is silent.
     */
    private void clearKeepScreenOn() {
        NLog.debug("ActivityReminderWidget ", "clearKeepScreenOn() !!!");
        ScreenUtils.releaseLock();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initViews() {
        NLog.debug("ActivityReminderWidget ", "initial() !!!");
        initialized = true;
        binding.rippleBackground.startRippleAnimation();
        binding.tvReminderTitle.setText(reminder.getTitle());
        binding.tvReminderDesc.setText(reminder.getDescription());

        PersianDateImpl curTime = new PersianDateImpl(reminder.getStartTime());
        binding.tvReminderDate.setText(curTime.getDateString());
        binding.tvReminderTime.setText(curTime.getTimeString());
        Utills.setTextSizePx(binding.tvReminderTime, getContext().getResources().getDimension(R.dimen.public_size_30));
        Utills.setTextSizePx(binding.tvReminderDate, getContext().getResources().getDimension(R.dimen.spacing_medium_large));
        Utills.setTextSizePx(binding.tvReminderTitle, getContext().getResources().getDimension(R.dimen.spacing_medium_large));


        // Codes 0 to 3 set both the content and button backgrounds; any other code keeps the
        // layout's defaults.
        switch (reminder.getColor()) {
            case 0:
                binding.flReminderContent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.show_alarm_back_blue, null));
                binding.llGo.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_circle_pruple, null));
                break;
            case 1:
                binding.flReminderContent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.show_alarm_back_green, null));
                binding.llGo.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_circle_green, null));
                break;
            case 2:
                binding.flReminderContent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.show_alarm_back_red, null));
                binding.llGo.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_circle_red, null));
                break;
            case 3:
                binding.flReminderContent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.show_alarm_back_yellow, null));
                binding.llGo.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_circle_yellow, null));
                break;
        }
    }

    /**
     * Returns true while a call is ringing or off-hook. A null manager gives false, and the field
     * is only assigned inside preparePlayer.
     */
    private boolean isInCall(TelephonyManager telephonyManager) {
        if (telephonyManager != null) {
            NLog.debug("ActivityReminderWidget ", "isCallingState()  " + telephonyManager.getCallState());
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)
                return true;
            else
                return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
        }
        return false;
    }

    private void onGoClick(View v) {
        stopAlarm();
        finish();
    }

    private void onContentClick(View v) {
        stopAlarm();
        finish();
    }

    private void managePlayback(Boolean pause) {
        NLog.debug("ActivityReminderWidget ", "manageChangePlayMode() " + pause);
        if (pause)
            pausePlayback();
        else
            startPlayback();
    }

    private void pausePlayback() {
        NLog.debug("ActivityReminderWidget ", "pause() !!!");
        if (mediaPlayer != null)
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
    }

    /**
     * Any earlier player is released first. prepareAsync returns at once, and onPrepared later
     * starts playAlarm.
     */
    private void preparePlayer() {
        NLog.debug("ActivityReminderWidget ", "preparePlayAlarm start !!!");
        try {
            if (mediaPlayer != null) {
                NLog.debug("ActivityReminderWidget ", "mediaPlayer release !!!");
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = getContext().getAssets().openFd("alarm.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);
            // The telephony manager is fetched here, so a failure before this point leaves it
            // null, and call checks then report no call.
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseScreenOn() {
        NLog.debug("ActivityReminderWidget ", "screenOff() !!!");
        ScreenUtils.releaseLock();
        ScreenUtils.allowScreenOff(this);
        binding.llReminderContent.setKeepScreenOn(false);
    }

    /**
     * A null player does nothing. An unprepared one is prepared again, which leads back through
     * onPrepared to playAlarm.
     */
    private void startPlayback() {
        NLog.debug("ActivityReminderWidget ", "startPlay() !!!");
        if (mediaPlayer != null) {
            if (playerPrepared)
                mediaPlayer.start();
            else
                preparePlayer();
        }
    }

    private void stopAlarm() {
        NLog.debug("ActivityReminderWidget ", "stopAllReceiverAndPlay() !!!");
        stopPlayer();
        ScreenUtils.releaseLock();
    }

    /**
     * Runs only when no sound is playing yet. The volume preference defaults to 6, which gives 50
     * percent; with a stream maximum of 15 that is 7. A value of 1 or less gives 0, and since any
     * other value gives at least 10 percent, vibration happens only in that case.
     */
    private void playAlarm() {
        NLog.debug("ActivityReminderWidget ", "Play() !!!");
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            int vol = NHelperPreference.getInt(getContext(), "VolumeReminder", 6);
            int volumeNum = 0;
            if (vol > 1)
                volumeNum = (vol -1)*10;
            int volume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeNum) / 100;

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            mediaPlayer.setVolume(100, 100);
            if (volumeNum < 3) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(vibratePattern, -1);
            }

            // Request code 10001 is handled in onRequestPermissionsResult, which calls playAlarm
            // again once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
            else {
                // When a call is already active, the alarm is held paused and marked as paused by
                // this code, so the idle callback can resume it later.
                if (isInCall(telephonyManager)) {
                    managePlayback(true);
                    userPaused = true;
                    clearKeepScreenOn();
                } else {
                    managePlayback(false);
                    userPaused = false;
                }
                // Registers PhoneState for call changes; stopPlayer removes it with LISTEN_NONE.
                if (telephonyManager != null)
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * The call listener is removed first, then the player is stopped, released and nulled, and
     * finally the screen-on state is released.
     */
    private void stopPlayer() {
        NLog.debug("ActivityReminderWidget ", "StopMediaPlayer() !!!");
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseScreenOn();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; stopAlarm then stops the sound and frees the
        // player.
        super.onBackPressed();
        NLog.debug("ActivityReminderWidget ", "onBackPressed() !!!");
        stopAlarm();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderWidgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("reminder")) {
            String json = extras.getString("reminder");
            reminder = new ReminderModel(json);
        }
        if (reminder == null) {
            NToster.showShortFromRes(getContext(), R.string.err_reminder_not_found);
            finish();
            return;
        }
        initViews();
        this.cancelNotification(reminder.getId());

        preparePlayer();

        binding.llGo.setOnClickListener(v -> onGoClick(v));

        binding.flReminderContent.setOnClickListener(v -> onContentClick(v));
    }

    /**
     * This also covers a close by the system; when stopAlarm already ran, the null player skips
     * its release.
     */
    @Override
    protected void onDestroy() {
        NLog.debug("ActivityReminderWidget ", "onDestroy() !!!");
        stopAlarm();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        NLog.debug("ActivityReminderWidget ", "onPrepared() !!!");
        // The flag is set before playAlarm so later resumes call start instead of preparing again.
        playerPrepared = true;
        playAlarm();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On a grant, playAlarm passes the permission check and starts playback with call
            // listening. On a denial, the sound plays without call handling.
            case 10001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    playAlarm();
                else {
                    NToster.showShort(getActivity(), "Permission denied to read your phone state");
                    managePlayback(false);
                    userPaused = false;
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        NLog.debug("ActivityReminderWidget ", "onResume() !!!");
        super.onResume();
        // If onCreate ended early, initialized stays false and the screen is not kept on.
        if (initialized && firstResume) {
            ScreenUtils.keepScreenOn(this);
            binding.llReminderContent.setKeepScreenOn(true);
        }
        firstResume = false;
    }

    /**
     * A transient focus loss pauses playback and a regained focus resumes it; every other focus
     * code, such as a permanent loss, is ignored.
     */
    public void handleAudioFocus(int focusChange) {
        NLog.debug("ActivityReminderWidget ", "AudioManager Inside on audio focus change " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            managePlayback(true);
            userPaused = true;
            clearKeepScreenOn();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            managePlayback(false);
            userPaused = false;
        }
    }

    /**
     * Forwards focus changes to handleAudioFocus on the activity.
     */
    private class AudioFocusChange implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public final void onAudioFocusChange(int focusChange) {
            handleAudioFocus(focusChange);
        }
    }

    /**
     * Holds the activity so call changes can read and set its player and userPaused flag. Idle
     * resumes only a pause that this code made while the player is silent, and ringing pauses only
     * a playing alarm that is not already paused. Off-hook falls through to default and changes
     * nothing.
     */
    private class PhoneState extends PhoneStateListener {
        public final ActivityReminderWidget widget;

        public PhoneState(ActivityReminderWidget playerActivity) {
            widget = playerActivity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            NLog.debug("ActivityReminderWidget ", "onCallStateChanged() " + state);
            NLog.debug("ActivityReminderWidget ", ".isUserPause() " + widget.userPaused);
            NLog.debug("ActivityReminderWidget ", ".mediaPlayer.isPlaying() " + widget.mediaPlayer.isPlaying());
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (widget.userPaused) {
                        if (widget.mediaPlayer != null && !widget.mediaPlayer.isPlaying()) {
                            managePlayback(false);
                            widget.userPaused = false;
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!widget.userPaused && widget.mediaPlayer != null && widget.mediaPlayer.isPlaying()) {
                        managePlayback(true);
                        widget.userPaused = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
