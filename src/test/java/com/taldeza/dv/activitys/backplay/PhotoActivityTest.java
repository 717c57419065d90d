/*
 * Robolectric tests for PhotoActivity, which opens on the last item of Configuration.fileList. The
 * image comes from ThumbnailCache, from an existing local file, or is downloaded from a
 * DeviceStandIn server into the item's local path, with a progress bar that hides when done. png
 * writes blank 10-pixel-high images whose width shows which source was displayed.
 */
package com.taldeza.dv.activitys.backplay;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.startDevice;
import static org.junit.Assert.*;

import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.selnelor.cameralib.device.bean.FileItem;
import com.selnelor.cameralib.utils.*;
import com.xingchepaipai.hicam.R;
import devicestandin.DeviceStandIn;

import java.io.*;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;

    @Before
    public void setUp() throws Exception {
        // The server's folder lives in the app cache, so tests put device files there directly.
        device = startDevice(new File(context.getCacheDir(), "device"));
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
        // CurIndex is the last index, so the last item given is the one displayed; with two items,
        // the first is never shown.
        return Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("CurIndex", items.length - 1)).setup().get();
    }

    private static int shownWidth(PhotoActivity a) {
        return ((BitmapDrawable) a.photoView.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Polls up to 500 times at 20 ms (about 10 s) while the progress bar is visible, idling the
     * main looper so download callbacks run, then requires the progress text to be gone.
     */
    private static void awaitHidden(PhotoActivity a) throws InterruptedException {
        for (int i = 0; i < 500 && a.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, a.progressText.getVisibility());
    }

    @Test
    public void cachedThumbnailWithoutFolderDownloadsNothing() {
        ThumbnailCache.put("A.JPG", Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
        // The item has a null local path, so the cached 7-pixel thumbnail is shown and the
        // progress bar never appears.
        PhotoActivity a = open(new FileItem("A.JPG", null));
        assertEquals(7, shownWidth(a));
        assertEquals("A.JPG", ((TextView) a.findViewById(R.id.title_content)).getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        a.findViewById(R.id.backLayout).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void localCopyIsShown() throws Exception {
        File local = new File(context.getCacheDir(), "B.PNG");
        png(local, 30);
        // B is the last item, and its 30-pixel local PNG already exists, so it is shown directly.
        PhotoActivity a = open(new FileItem("X", null), new FileItem("B", local.getPath()));
        assertEquals(30, shownWidth(a));
    }

    @Test
    public void downloadsIntoTheLocalFolderWithProgress() throws Exception {
        png(new File(device.folder, "C.PNG"), 40);
        // The local path points into photos/new folders that do not exist yet under the cache; the
        // 40-pixel device file must end up displayed with progress at 100.
        File local = new File(context.getCacheDir(), "photos/new/C.PNG");
        PhotoActivity a = open(new FileItem("C.PNG", local.getPath()));
        awaitHidden(a);
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(40, shownWidth(a));
    }

    @Test
    public void failedDownloadHidesProgressAndSaysSo() throws Exception {
        // D.PNG is missing from the device folder, so the download fails. The toast reports the
        // failure and no file is left at the local path.
        File local = new File(context.getCacheDir(), "D.PNG");
        PhotoActivity a = open(new FileItem("D.PNG", local.getPath()));
        awaitHidden(a);
        assertEquals(context.getString(R.string.photo_download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(local.exists());
    }
}
