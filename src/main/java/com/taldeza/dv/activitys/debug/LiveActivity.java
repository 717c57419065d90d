/*
 * Plays the camera's RTSP preview full screen through libVLC in a dialog-style activity. onCreate
 * builds the LibVLC instance with caching values stored under the same keys the debug screen
 * reads, creates the player, and wires the controls to LiveClickListener by number. Player events
 * go to LiveEventListener. The stream is attached and started in onStart and stopped and detached
 * in onStop, so it only plays while the activity is visible; onDestroy releases the player and the
 * library. A DeviceRunnable thread runs with 1 at creation and with 0 at destruction.
 */
package com.taldeza.dv.activitys.debug;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnelor.cameralib.device.bean.PreviewToggleInfo;
import com.selnelor.cameralib.utils.PreviewManager;
import com.xingchepaipai.hicam.R;

import common.BaseDialogActivity;

import f2.LiveHandlerCallback;

import g3.DeviceRunnable;
import g3.LiveClickListener;
import g3.LiveEventListener;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import device.DeviceInfoUtils;

public class LiveActivity extends BaseDialogActivity {
    public final String TAG = LiveActivity.class.getSimpleName();
    public VLCVideoLayout videoLayout = null;
    public LibVLC libVlc = null;
    public MediaPlayer mediaPlayer = null;

    public ImageView fullScreenButton;

    public int screenWidth;
    public int screenHeight;
    public ImageView recordButton;
    public ImageView snapshotButton;
    public ImageView subtitleButton;
    public ImageView audioButton;
    public final LiveActivity activity = this;
    public RelativeLayout.LayoutParams layoutParams;
    public boolean isPaused = false;
    public int videoWidth;
    public int videoHeight;

    public View topLayout;
    public View frameLayoutRoot;
    public boolean isActive;

    public ProgressBar progressBar;
    public TextView errorText;
    public LinearLayout menuLayout;


    /**
     * Created at construction, so it binds to the looper of the thread that builds the activity;
     * messages are handled by LiveHandlerCallback with 1.
     */
    public final Handler handler = new Handler(new LiveHandlerCallback(1, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        new Thread(new DeviceRunnable(1)).start();
        // Display size is read once here; nothing in this class updates it afterwards.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        Log.d(TAG, "full_screen_width:" + screenWidth + " full_screen_height:" + screenHeight);
        ArrayList<String> args = new ArrayList<>();
        // 通过TCP方式拉取rtsp流
        args.add("--rtsp-tcp");
        // Caching options are in milliseconds and use the debug screen's keys with the same
        // default of 500, so a change there applies the next time this activity is created.
        args.add("--live-caching=" + DeviceInfoUtils.getPreference(getApplicationContext(), "live_cache", 500));
        args.add("--file-caching=" + DeviceInfoUtils.getPreference(getApplicationContext(), "file_cache", 500));
        Integer networkCaching = DeviceInfoUtils.getNetworkCaching(getApplicationContext());
        args.add("--network-caching=" + networkCaching);
        // Options are fixed when LibVLC is constructed, and the player is then created from that
        // instance.
        libVlc = new LibVLC(this, args);
        mediaPlayer = new MediaPlayer(libVlc);
        videoLayout = findViewById(R.id.video_layout);
        topLayout = findViewById(R.id.toplayout);
        frameLayoutRoot = findViewById(R.id.frame_layout);

        fullScreenButton = findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(new LiveClickListener(this, 0));
        findViewById(R.id.icon_back).setOnClickListener(new LiveClickListener(this, 1));
        progressBar = findViewById(R.id.progressBar);
        errorText = findViewById(R.id.error_text);

        menuLayout = findViewById(R.id.menu);
        ImageView info = findViewById(R.id.info);
        info.setOnClickListener(new LiveClickListener(this, 2));
        audioButton = findViewById(R.id.audio);
        audioButton.setOnClickListener(new LiveClickListener(this, 3));
        subtitleButton = findViewById(R.id.subtitle);
        subtitleButton.setOnClickListener(new LiveClickListener(this, 4));
        snapshotButton = findViewById(R.id.snapshot);
        snapshotButton.setOnClickListener(new LiveClickListener(this, 5));
        recordButton = findViewById(R.id.record);
        recordButton.setOnClickListener(new LiveClickListener(this, 6));
        // 监听视频信息回调
        mediaPlayer.setEventListener(new LiveEventListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released before the LibVLC instance it was built from.
        mediaPlayer.release();
        libVlc.release();
        new Thread(new DeviceRunnable(0)).start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Views are attached on every start and detached in onStop, which keeps the video surface
        // tied to visibility.
        mediaPlayer.attachViews(videoLayout, null, true, false);
        mediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT); // 设置视频显示比例
        List<PreviewToggleInfo> previewToggleList = PreviewManager.Companion.getInstance().getPreviewToggleList();
        // Only the first preview entry is played, so the list must not be empty.
        String rtsp = previewToggleList.get(0).getRtsp();// 设置播放路径
        Uri uri = Uri.parse(rtsp);
        Media media = new Media(libVlc, uri);  //设置路径
        // Hardware decoding is switched off for this media, so playback here always uses software
        // decoding.
        media.setHWDecoderEnabled(false, false);
        mediaPlayer.setMedia(media);
        // The player keeps its own reference to the media, so the local reference is released
        // right away.
        media.release();
        mediaPlayer.play();
    }

    @Override
    public final void onStop() {
        super.onStop();
        mediaPlayer.stop();
        mediaPlayer.detachViews();
    }
}
