/*
 * Robolectric tests for the base Dialogfrag shown from a plain Activity through the framework
 * fragment manager. One test checks the click order of the right button: the dialog is dismissed
 * before the listener runs. The other checks that the countdown label shows the whole seconds
 * left.
 */
package com.taldeza.dv.activitys.test.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolix.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogfragTest {

    @Test
    public void buttonDismissesThenCallsItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is null, and the left button is then expected to be GONE. The fourth,
        // "Next", becomes the right button's text.
        Dialogfrag frag = Dialogfrag.newInstance("Test", "Step 1", null, "Next");
        List<Boolean> showingWhenCalled = new ArrayList<>();
        frag.show(host.getFragmentManager(), Dialogfrag.TAG);
        ShadowLooper.idleMainLooper();
        Dialog dialog = frag.getDialog();
        // The listener is set after show and records whether the dialog was still showing when it
        // ran. A single false entry proves the dismiss came first and the listener ran once.
        frag.setOnRightClickListener(v -> showingWhenCalled.add(dialog.isShowing()));
        View root = frag.getView();
        assertEquals(View.GONE, root.findViewById(R.id.leftBtn).getVisibility());
        Button right = root.findViewById(R.id.rightBtn);
        assertEquals("Next", right.getText().toString());
        right.performClick();
        assertEquals(1, showingWhenCalled.size());
        assertFalse(showingWhenCalled.get(0));
    }

    @Test
    public void countdownShowsTheSecondsLeft() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialogfrag frag = Dialogfrag.newInstance("Test", "Step 1", null, "Next");
        frag.show(host.getFragmentManager(), Dialogfrag.TAG);
        ShadowLooper.idleMainLooper();
        // The countdown is given 10000 ms. After one second of main-looper time the label reads
        // "9", meaning it counts whole seconds remaining.
        frag.startCountdown(10000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView seconds = frag.getView().findViewById(R.id.tvCountdownSeconds);
        assertEquals("9", seconds.getText().toString());
    }
}
