package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libVLC's engine instance (the real native player cannot load on the JVM): keeps
 * the command-line options it is built with; it decodes nothing.
 */
public class LibVLC {
    public final Context context;
    public final List<String> options;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
