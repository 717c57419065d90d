/*
 * End-to-end Robolectric tests for video export with an overlay. Real 320x240 clips are made with
 * the ffmpeg and ffprobe programs, and Robolectric's media retriever is told their length and
 * size. The activity is started with a video, an optional ADAS message file and a surface size;
 * the test fires surfaceCreated itself, then polls for the share sheet to learn which file was
 * shared. Overlay frames in HiCam/cutImage and encoded outputs in HiCam/cutVideo are checked pixel
 * by pixel against the input. Further tests cover sharing the input as it is, reusing an output of
 * equal length, and stopping ffmpeg when the activity is destroyed.
 */
package com.taldeza.dv.activitys.videoclip;

import static com.taldeza.dv.activitys.aboutdevice.FirmwareUpgradeEeasytechActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Native graphics mode gives Android bitmaps real pixels, which the overlay PNGs written by the
 * activity need for the pixel comparison.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFusionActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs ffmpeg/ffprobe and returns what it prints. */
    private static String run(String... cmd) throws Exception {
        // Standard error is merged into the output, so a failed command's message lands in the
        // assertion text. All output is read before waiting so a full pipe cannot stall the
        // process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static double seconds(File f) throws Exception {
        // Only the last printed line is parsed, so any earlier lines in the merged output are
        // skipped.
        String[] lines = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).split("\n");
        return Double.parseDouble(lines[lines.length - 1]);
    }

    /** A real 320x240 video of the given length; the media framework (Robolectric here) is told its length and size. */
    private File video(File f, int secs) throws Exception {
        // lavfi's testsrc makes a synthetic pattern at 30 frames per second. -t cuts it to secs
        // seconds, and mpeg4 is the codec used.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30", "-t", String.valueOf(secs), "-c:v", "mpeg4", f.getPath());
        tell(f);
        return f;
    }

    private static void tell(File f) throws Exception {
        // The measured duration is given in whole milliseconds, so 2.0 s becomes "2000".
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds(f) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    }

    /** ADAS messages, four a second, a car box and a lane each. */
    private File adas(int secs) throws IOException {
        File f = tmp.newFile("adas.txt");
        try (FileWriter w = new FileWriter(f)) {
            // t runs from 0 to secs*1000 inclusive in 250 ms steps, so a 2 s file has 9 lines.
            // Each line is one JSON message at a fixed base time plus t, with one car box and one
            // lane.
            for (int t = 0; t <= secs * 1000; t += 250) {
                w.write("{\"time\":" + (1700000000000L + t) + ",\"info\":[{\"type\":\"cars\",\"cars\":[{\"box\":[100,100,400,300]}]},{\"type\":\"lanes\",\"lanes\":[{\"pts\":[0,1080,900,500]}]}]}\n");
            }
        }
        return f;
    }

    private ActivityController<VideoFusionActivity> start(File input, File adasFile) {
        // The surface size is half the video's size in each direction.
        Intent intent = new Intent().putExtra("inputPath", input.getPath()).putExtra("surfaceWidth", 160).putExtra("surfaceHeight", 120);
        if (adasFile != null) {
            intent.putExtra("adasPath", adasFile.getPath());
        }
        ActivityController<VideoFusionActivity> controller = Robolectric.buildActivity(VideoFusionActivity.class, intent).setup();
        VideoFusionActivity activity = controller.get();
        assertTrue(activity.svDrawView.isShown());
        // The callbacks come from Robolectric's fake surface holder. surfaceCreated is called on
        // each of them by hand so the activity proceeds as if its surface were ready.
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(activity.svDrawView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(activity.svDrawView.getHolder());
        }
        return controller;
    }

    /** Waits up to 60 s for the share sheet and returns the shared file. */
    private static File shared(VideoFusionActivity activity) throws InterruptedException {
        // 600 rounds with a 100 ms sleep give about 60 s. Each round idles the main looper so
        // results posted by the worker thread get handled.
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            if (chooser != null) {
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                // The chooser wraps an ACTION_SEND intent, and the path of its stream Uri is taken
                // as the shared file.
                return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing shared; tip: " + activity.tipText.getText());
    }

    private static File output(String dir) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "HiCam/" + dir);
    }

    /** The video's frame at the given second, as a PNG. */
    private File frame(File video, String at) throws Exception {
        // The PNG is named after the video and the time, so frames of input and output at the same
        // time do not overwrite each other.
        File png = new File(tmp.getRoot(), video.getName() + at + ".png");
        // Putting -ss before -i seeks the input, and -frames:v 1 writes a single frame.
        run("ffmpeg", "-v", "error", "-y", "-ss", at, "-i", video.getPath(), "-frames:v", "1", png.getPath());
        return png;
    }

    /** Some overlay frame has drawn pixels, and the output shows them where the input does not. */
    private void assertOverlayShows(File input, File out) throws Exception {
        for (int k = 0; k < 10; k++) {
            BufferedImage overlay = ImageIO.read(new File(output("cutImage"), "frame_" + k + ".png"));
            // Overlay k is compared at k/5 + 0.1 seconds, so k=0 is 0.1 s and k=9 is 1.9 s, one
            // frame every 0.2 s.
            String at = String.valueOf(k / 5.0 + 0.1);
            BufferedImage before = ImageIO.read(frame(input, at)), after = ImageIO.read(frame(out, at));
            int drawn = 0, changed = 0;
            for (int y = 0; y < before.getHeight(); y++) {
                for (int x = 0; x < before.getWidth(); x++) {
                    // Video coordinates are scaled onto the overlay by integer ratio. A pixel
                    // counts as drawn when its alpha, the top byte read with >>>24, exceeds 100.
                    if (overlay.getRGB(x * overlay.getWidth() / before.getWidth(), y * overlay.getHeight() / before.getHeight()) >>> 24 > 100) {
                        drawn++;
                        int a = before.getRGB(x, y), b = after.getRGB(x, y), d = 0;
                        for (int shift = 0; shift < 24; shift += 8) {
                            // Sums the absolute differences of the three 8-bit colour channels.
                            // For example, a change of 30 in each channel gives 90, which is above
                            // 60 and counts as changed.
                            d += Math.abs((a >> shift & 255) - (b >> shift & 255));
                        }
                        changed += d > 60 ? 1 : 0;
                    }
                }
            }
            if (drawn > 0) {
                // More than half of the drawn pixels must differ in the output. The first overlay
                // with any drawn pixel decides, and later ones are not checked.
                assertTrue(changed + " of " + drawn, changed > drawn / 2);
                return;
            }
        }
        throw new AssertionError("no overlay frame has drawn pixels");
    }

    @Test
    public void exportsAdasOverlayOverAStaleOutput() throws Exception {
        File input = video(tmp.newFile("in.mp4"), 2);
        // A 1 s video already sits where the export writes. The length check later shows the 2 s
        // export replaced it instead of sharing it.
        File out = new File(output("cutVideo"), "in.mp4.mp4");
        out.getParentFile().mkdirs();
        video(out, 1);
        VideoFusionActivity activity = start(input, adas(2)).get();
        assertEquals(out, shared(activity));
        assertEquals(seconds(input), seconds(out), 0.15);
        // A 2 s input yields ten overlay images, matching the ten frames assertOverlayShows
        // compares.
        assertEquals(10, output("cutImage").list().length);
        assertTrue(new File(output("cutImage"), "frame_9.png").length() > 0);
        // The ADAS input leaves a data file named after the video under hyperData.
        assertTrue(new File(activity.getFilesDir(), "hyperData/in.mp4.txt").exists());
        assertOverlayShows(input, out);
        // The share comes just before the last progress update, which the worker then posts.
        waitFor(() -> activity.progressImage.getProgress() == 100);
        assertEquals(100, activity.progressImage.getProgress());
        assertEquals("100%", activity.progressText.getText().toString());
    }

    @Test
    public void rendersPlatesFromPlateData() throws Exception {
        File input = video(tmp.newFile("car.mp4"), 2);
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hyperData/car.mp4.txt");
        data.getParentFile().mkdirs();
        // The data is written where the activity looks for a video named car.mp4, with two lines
        // that list one plate code between them.
        Files.writeString(data.toPath(), "3,320,240;粤B12345,10,10,100,40;XX,0,0,5,5\n9,320,240;粤B12345,10,10,100,40\n");
        VideoFusionActivity activity = start(input, null).get();
        File out = shared(activity);
        assertEquals("car.mp4.mp4", out.getName());
        assertEquals(seconds(input), seconds(out), 0.15);
        assertEquals(10, output("cutImage").list().length);
        // Only one region is expected, and it carries the code given in the data; the XX entry
        // does not become a region.
        assertEquals(1, activity.plateView.regions.size());
        assertEquals("粤B12345", activity.plateView.regions.get(0).plate.getCode());
        assertOverlayShows(input, out);
    }

    @Test
    public void sharesInputUnchangedWithNeitherFramesNorPlates() throws Exception {
        File input = video(tmp.newFile("plain.mp4"), 1);
        VideoFusionActivity activity = start(input, null).get();
        // With neither ADAS nor plate data, the input itself is shared and no output file is
        // created.
        assertEquals(input, shared(activity));
        assertFalse(new File(output("cutVideo"), "plain.mp4.mp4").exists());
        activity.backLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesExistingOutputOfSameLengthWithoutEncoding() throws Exception {
        File input = video(tmp.newFile("same.mp4"), 1);
        File out = new File(output("cutVideo"), "same.mp4.mp4");
        out.getParentFile().mkdirs();
        // The copy has the input's length and is given a known old timestamp. The unchanged
        // timestamp and the empty cutImage folder afterwards show nothing was encoded.
        Files.copy(input.toPath(), out.toPath());
        tell(out);
        out.setLastModified(1000000L);
        VideoFusionActivity activity = start(input, adas(1)).get();
        assertEquals(out, shared(activity));
        assertEquals(1000000L, out.lastModified());
        assertEquals(0, output("cutImage").list().length);
    }

    private static List<ProcessHandle> ffmpegRuns() {
        List<ProcessHandle> list = new ArrayList<>();
        // These are child processes of the test JVM whose command ends in ffmpeg. run() waits for
        // its own processes, so any left are the activity's export.
        ProcessHandle.current().children().filter(p -> p.info().command().orElse("").endsWith("ffmpeg")).forEach(list::add);
        return list;
    }

    @Test
    public void destroyStopsTheRunningExport() throws Exception {
        File input = video(tmp.newFile("long.mp4"), 10);
        ActivityController<VideoFusionActivity> controller = start(input, adas(10));
        VideoFusionActivity activity = controller.get();
        // Waits up to 30 s, in 10 ms steps, for the export to launch ffmpeg.
        for (int i = 0; i < 3000 && ffmpegRuns().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse(ffmpegRuns().isEmpty());
        // The worker reference is taken before destroy so the test can still wait on the thread
        // afterwards.
        Thread worker = activity.workerThread;
        controller.destroy();
        // Up to 10 s is allowed for ffmpeg to exit after destroy.
        for (int i = 0; i < 100 && !ffmpegRuns().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ffmpegRuns().isEmpty());
        worker.join(10000);
        assertFalse(worker.isAlive());
        ShadowLooper.idleMainLooper();
        // A stopped export shares nothing and never reaches 100 percent.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.progressImage.getProgress() < 100);
    }
}
