/*
 * Android service that refuses binding by returning null from onBind and offers one static player
 * field visible across the process.
 */
package com.taldeza.dv.activitys.preview.view.ijk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    public static IMediaPlayer player;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
