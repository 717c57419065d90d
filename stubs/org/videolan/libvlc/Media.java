package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libVLC's media (a stream or file address): keeps its address, decoder choice and
 * reference count; it decodes nothing.
 */
public class Media {
    public final LibVLC libVlc;
    public final Uri uri;
    public boolean hwDecoderEnabled = true;
    public int references = 1;

    public Media(LibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public void release() {
        references--;
    }
}
