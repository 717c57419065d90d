package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for libVLC's media player (the real native player cannot load on the JVM): keeps the
 * media, views, scale, volume and subtitle track it is given. play() opens a connection to the
 * media's host and port as a player does, and reports Playing when it connects, else
 * EncounteredError; stop() reports Stopped. Events come on the main thread. It decodes nothing.
 */
public class MediaPlayer {
    /** How the video fills its surface. */
    public enum ScaleType { SURFACE_BEST_FIT }

    /** A player event; type is one of the constants. */
    public static class Event {
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    /** Receives the player's events. */
    public interface EventListener {
        void onEvent(Event event);
    }

    public final LibVLC libVlc;
    public Media media;
    public VLCVideoLayout videoLayout;
    public ScaleType scaleType;
    public EventListener eventListener;
    public boolean playing;
    public boolean released;
    private int volume = 100;
    private int spuTrack = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MediaPlayer(LibVLC libVlc) {
        this.libVlc = libVlc;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public void setVideoScale(ScaleType type) {
        scaleType = type;
    }

    public void setMedia(Media media) {
        media.references++;
        this.media = media;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void play() {
        playing = true;
        Uri uri = media.uri;
        new Thread(() -> {
            boolean reached;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554), 3000);
                reached = true;
            } catch (IOException | IllegalArgumentException e) {
                reached = false;
            }
            report(reached ? Event.Playing : Event.EncounteredError);
        }).start();
    }

    public void stop() {
        playing = false;
        report(Event.Stopped);
    }

    public void release() {
        released = true;
        eventListener = null;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public void setSpuTrack(int track) {
        spuTrack = track;
    }

    private void report(int type) {
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onEvent(new Event(type));
            }
        });
    }
}
