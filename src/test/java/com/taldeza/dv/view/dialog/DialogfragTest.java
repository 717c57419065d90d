/*
 * Robolectric test for the dialog-package Dialogfrag. It checks that title and content reach their
 * views, and that the button row is hidden when no button names are given.
 */
package com.taldeza.dv.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirolix.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogfragTest {

    @Test
    public void showsTextsAndHidesTheRowWithoutButtonNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The left name is empty and the right name is null, and both cases leave the whole button
        // row GONE.
        Dialogfrag frag = Dialogfrag.newInstance("Wi-Fi", "Open the settings", "", null);
        frag.show(host.getFragmentManager(), Dialogfrag.TAG);
        ShadowLooper.idleMainLooper();
        View root = frag.getView();
        assertEquals("Wi-Fi", ((TextView) root.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals("Open the settings", ((TextView) root.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btnLayout).getVisibility());
    }
}
