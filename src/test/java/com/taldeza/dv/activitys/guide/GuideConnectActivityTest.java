/*
 * Robolectric tests for the connection guide screen, which shows two image pages and a custom dot
 * indicator, then leaves for the device manager. Each test builds a fresh activity through start()
 * and reads its fields directly. The guideShown flag lives on the shared ConnectState instance and
 * outlives any one activity, so it is cleared before each test and again before each new scenario.
 * It is then expected to be true once the guide is left.
 */
package com.taldeza.dv.activitys.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.xingchepaipai.hicam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import connection.ConnectState;

@RunWith(RobolectricTestRunner.class)
public class GuideConnectActivityTest {

    @Before
    public void setUp() {
        // ConnectState is reached as a single shared instance, and later assertions expect
        // guideShown to become true. A true value left over from an earlier test would hide a
        // guide that never sets it.
        ConnectState.getInstance(null).guideShown = false;
    }

    private GuideConnectActivity start() {
        // setup() runs create, start and resume. visible() attaches the window so the pager lays
        // out its children, which is what lets getChildAt(0) return a page.
        return Robolectric.buildActivity(GuideConnectActivity.class).setup().visible().get();
    }

    /**
     * Reads back which drawable resource the page's ImageView was inflated from. This assumes
     * every pager child is an ImageView.
     */
    private static int shownImage(View page) {
        return Shadows.shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTwoPagesPickedByLocaleAndPad() {
        // Each qualifier string sets a locale and a screen size, and the row of expected at the
        // same index lists the two page images for it. An English phone gets the _en second page,
        // a Chinese phone the plain one, and an xlarge screen gets the _pad pair whatever the
        // locale.
        String[] qualifiers = {"en-normal", "zh-normal", "en-xlarge"};
        int[][] expected = {
                {R.drawable.connect_guide_1, R.drawable.connect_guide_2_en},
                {R.drawable.connect_guide_1, R.drawable.connect_guide_2},
                {R.drawable.connect_guide_1_pad, R.drawable.connect_guide_2_pad}};
        for (int i = 0; i < qualifiers.length; i++) {
            // The qualifiers apply to activities built afterwards, so every pass of the loop
            // builds a new activity under its own configuration.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            GuideConnectActivity activity = start();
            // The qualifier is the failure message, so a failing row names the configuration it
            // came from.
            assertEquals(qualifiers[i], Arrays.asList(expected[i][0], expected[i][1]), activity.guideImages);
            RecyclerView pager = activity.banner.viewPager;
            assertEquals(2, pager.getAdapter().getItemCount());
            // The banner's own indicator row stays hidden; the page position is shown through
            // indicator1 and indicator2 instead, as the next test checks.
            assertEquals(View.GONE, activity.banner.indicatorLayout.getVisibility());
            assertEquals(expected[i][0], shownImage(pager.getChildAt(0)));
        }
    }

    @Test
    public void swipingToSecondPageMovesIndicatorAndTips() {
        GuideConnectActivity activity = start();
        assertEquals(View.VISIBLE, activity.tipsView1.getVisibility());
        // Smooth scrolling animates, so the three-second idle lets the scroll and its page-change
        // callback finish before the dots and tips are read.
        activity.banner.indicatorController.setCurrentItem(1, true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(R.drawable.guide_dot_off, Shadows.shadowOf(activity.indicator1.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.guide_dot_on, Shadows.shadowOf(activity.indicator2.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.tipsView1.getVisibility());
        assertEquals(View.VISIBLE, activity.tipsView2.getVisibility());
    }

    @Test
    public void startButtonAndBackOpenDeviceManagerFromGuide() {
        GuideConnectActivity activity = start();
        activity.startButton.performClick();
        assertOpenedDeviceManager(activity);

        // The first scenario left guideShown true, so it is cleared again; otherwise the back-key
        // check could pass without the flag ever being set.
        ConnectState.getInstance(null).guideShown = false;
        activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertOpenedDeviceManager(activity);
    }

    private static void assertOpenedDeviceManager(GuideConnectActivity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceManagerActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra reads as the default 0, so only an explicit from value of 4 passes.
        assertEquals(4, next.getIntExtra("from", 0));
        assertTrue(ConnectState.getInstance(activity).guideShown);
        assertTrue(activity.isFinishing());
    }
}
