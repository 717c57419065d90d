package com.taldeza.dv.activitys.backplay;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.selnelor.cameralib.device.bean.FileItem;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.Configuration;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.ThumbnailCache;
import com.xingchepaipai.hicam.R;
import devicestandin.DeviceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, new File(context.getCacheDir(), "device"));
        AppConfig.config.serverAddress = "127.0.0.1";
        GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = device.port();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private static void png(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static PhotoActivity open(FileItem... items) {
        Configuration.fileList = Arrays.asList(items);
        return Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("CurIndex", items.length - 1)).setup().get();
    }

    private static int shownWidth(PhotoActivity activity) {
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getWidth();
    }

    private static void awaitHidden(PhotoActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, activity.progressText.getVisibility());
    }

    @Test
    public void cachedThumbnailWithoutFolderDownloadsNothing() {
        Bitmap thumb = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        ThumbnailCache.put("A.JPG", thumb);
        PhotoActivity activity = open(new FileItem("A.JPG", null));
        assertSame(thumb, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
        assertEquals("A.JPG", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(device.commands.isEmpty());
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localCopyIsShown() throws Exception {
        File local = new File(context.getCacheDir(), "B.PNG");
        png(local, 30);
        PhotoActivity activity = open(new FileItem("X.JPG", null), new FileItem("B.PNG", local.getPath()));
        assertEquals(30, shownWidth(activity));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void downloadsIntoTheLocalFolderWithProgress() throws Exception {
        png(new File(device.folder, "C.PNG"), 40);
        File local = new File(context.getCacheDir(), "photos/new/C.PNG");
        PhotoActivity activity = open(new FileItem("C.PNG", local.getPath()));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        awaitHidden(activity);
        assertArrayEquals(Files.readAllBytes(new File(device.folder, "C.PNG").toPath()), Files.readAllBytes(local.toPath()));
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("100%", activity.progressText.getText().toString());
        assertEquals(40, shownWidth(activity));
    }

    @Test
    public void failedDownloadHidesProgressAndSaysSo() throws Exception {
        File local = new File(context.getCacheDir(), "photos/D.PNG");
        PhotoActivity activity = open(new FileItem("D.PNG", local.getPath()));
        awaitHidden(activity);
        assertEquals(context.getString(R.string.photo_download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());
    }
}
