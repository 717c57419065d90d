package com.taldeza.dv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's message service.
 */
public class MessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
