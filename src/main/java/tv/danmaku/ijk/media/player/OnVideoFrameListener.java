/*
 * Callback interface through which an implementer receives video frame data as a raw byte array.
 */
package tv.danmaku.ijk.media.player;

public interface OnVideoFrameListener {
        void onCallback(byte[] frameData);
    }
