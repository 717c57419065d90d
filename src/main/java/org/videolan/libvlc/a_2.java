package org.videolan.libvlc;

import android.net.ConnectivityManager;

/**
 * Network binding of the process.
 */
public class a_2 {

    /** Releases the process's binding to a network, so traffic takes the default route (API 23+). */
    public static void g(ConnectivityManager connectivityManager) {
        connectivityManager.bindProcessToNetwork(null);
    }
}
