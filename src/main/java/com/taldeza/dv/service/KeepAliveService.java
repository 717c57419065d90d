/*
 * An unbound service that starts one KeepAliveThread each time it is created, passing itself, a
 * thread name and 6. onDestroy only clears isRunning. Any stopping must happen through that flag.
 */
package com.taldeza.dv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import worker.KeepAliveThread;

import logging.LogUtil;

public class KeepAliveService extends Service {
    public boolean isRunning = false;
    public boolean isEnable = true;
    public int counter = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public final void onCreate() {
        LogUtil.log("KeepAliveService", "onCreate");
        // The flag is set before the thread starts, so the thread's first check already sees true.
        isRunning = true;
        new KeepAliveThread(this, "KeepAliveThread", 6).start();
        super.onCreate();
    }


    @Override
    public final void onDestroy() {
        LogUtil.log("KeepAliveService", "onDestroy");
        isRunning = false;
        super.onDestroy();
    }
}
