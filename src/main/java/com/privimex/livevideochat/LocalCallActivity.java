/*
 * Plays the video at Constant.localVideoUrl as the other side of a call, shows the device camera
 * alongside it, and gives the opponent a random first name from Faker. A Timer fires once a second
 * and posts to a main-thread Handler, which advances callduration and shows it as HH:MM:SS.
 * onDestroy cancels the Timer. The screen closes when the video ends or fails, on disconnect, or
 * after a confirmed report. Tapping the video shows or hides the call controls.
 */
package com.privimex.livevideochat;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.javafaker.Faker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LocalCallActivity extends AppCompatActivity {
    private CameraView camera;
    private VideoView videoView;
    private ProgressBar progressBar;
    private TextView txtCallDuration;
    /**
     * Starts true because the controls are shown at launch, and each tap on the video flips it.
     */
    boolean callControlFragmentVisible = true;
    private Timer timerDuration;
    private TimerTask timerTaskDuration;
    /**
     * Seconds elapsed. startTimer resets it to 0, and it is only incremented on the main thread
     * through handlerDuration.
     */
    private long callduration = 0;
    /**
     * Created on the main thread, so runnables posted from the Timer thread run there, where views
     * may be updated.
     */
    private final Handler handlerDuration = new Handler();
    private LinearLayout linCallContainer;
    private ImageView button_call_toggle_mic;
    /**
     * The mic button toggles this flag and swaps the icon to match.
     */
    private boolean isMute = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_call);
        // With no video the screen closes before any setup. The default "-" passes this check.
        if(Constant.localVideoUrl==null || Constant.localVideoUrl.equals("")){
            finish();
            return;
        }

        Ads.bannerLoad(this, findViewById(R.id.banner_ad));

        Ads.loadFullAd(this);

        Log.e("RK Video URL",Constant.localVideoUrl);
        camera = findViewById(R.id.camera);
        // Binding the camera to this activity's lifecycle makes it open and close along with the
        // screen.
        camera.setLifecycleOwner(this);

        videoView = findViewById(R.id.andExoPlayerView);
        progressBar = findViewById(R.id.progress);
        txtCallDuration = findViewById(R.id.txtCallDuration);


        Faker faker = new Faker();
        TextView txtNameOfOpponent = findViewById(R.id.txtNameOfOpponent);
        txtNameOfOpponent.setText(faker.name().firstName());
        linCallContainer = findViewById(R.id.linCallContainer);
        button_call_toggle_mic = findViewById(R.id.imgMic);

        camera.setBackgroundResource(R.drawable.frame_camera);
        videoView.setMediaController(null);
        videoView.setVideoPath(Constant.localVideoUrl);
        videoView.requestFocus();
        // The spinner stays up until the video is ready, then playback starts without a tap.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                onBackPressed();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                onBackPressed();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        videoView.setOnClickListener(v -> toggleCallControlFragmentVisibility());
        button_call_toggle_mic.setOnClickListener(view -> {
            if (isMute) {
                isMute = false;
                button_call_toggle_mic.setImageResource(R.drawable.ic_mic_on_icon);

            } else {
                isMute = true;
                button_call_toggle_mic.setImageResource(R.drawable.ic_mic_off_icon);
            }
        });

        findViewById(R.id.imgDisconnectCall).setOnClickListener(view -> {
            onBackPressed();
            Ads.showFullAd(LocalCallActivity.this);
        });
        findViewById(R.id.imgCameraSwitch).setOnClickListener(view -> {

            // The switch is skipped while a picture or video is being captured.
            if (camera.isTakingPicture() || camera.isTakingVideo()) return;
            if (camera.getFacing() == Facing.FRONT) {
                camera.setFacing(Facing.BACK);
            } else if (camera.getFacing() == Facing.BACK) {
                camera.setFacing(Facing.FRONT);
            }
        });

        findViewById(R.id.reportUser).setOnClickListener(view -> {
            showBannedDialog();
        });

        startTimer();
    }

    public void showBannedDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Report This user")
                .setMessage("Are you sure want to report this user ?")

                .setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    Toast.makeText(this,"Report user successfully",Toast.LENGTH_SHORT).show();
                    finish();
                })
                .setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                })

                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void toggleCallControlFragmentVisibility() {

        // Hidden controls use INVISIBLE rather than GONE, so the layout keeps their space.
        callControlFragmentVisible = !callControlFragmentVisible;
        if (callControlFragmentVisible) {

            linCallContainer.setVisibility(View.VISIBLE);

        } else {

            linCallContainer.setVisibility(View.INVISIBLE);

        }
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        getSupportFragmentManager()
                .beginTransaction()
                .commit();

    }

    @Override
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (camera != null) {
            camera.destroy();
        }
        // Cancelling the Timer stops its thread from posting more ticks after the activity is
        // gone.
        stoptimertask();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onPause paused the video, so it starts again here from where it stopped.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        super.onResume();
    }


    public void startTimer() {
        callduration = 0;
        timerDuration = new Timer();
        initializeTimerTask();
        // The first tick runs at once and then every 1000 ms. The count goes up before it is
        // shown, so the label first reads 00:00:01.
        timerDuration.schedule(timerTaskDuration, 0, 1000);
    }

    public void stoptimertask() {
        if (timerDuration != null) {
            timerDuration.cancel();
            timerDuration = null;
        }

    }

    public void initializeTimerTask() {
        timerTaskDuration = new TimerTask() {
            @Override
            public void run() {
                handlerDuration.post(new Runnable() {
                    @Override
                    public void run() {
                        callduration++;
                        txtCallDuration.setText(formatHHMMSS(callduration));
                    }
                });
            }
        };
    }

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. Example: 3725 gives
     * seconds 5, minutes (3720/60)%60 = 2, and hours (62-2)/60 = 1, so "01:02:05". Hours are not
     * capped, so they grow past two digits.
     */
    public String formatHHMMSS(long secs) {
        int seconds = (int) secs % 60;
        long minutes = ((secs - seconds) / 60) % 60;
        long hours = (((secs - seconds) / 60) - minutes) / 60;

        return String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", minutes)
                + ":" + String.format(Locale.getDefault(), "%02d", seconds);
    }
}
