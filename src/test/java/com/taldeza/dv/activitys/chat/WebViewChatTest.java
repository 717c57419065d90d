/*
 * Checks that the customer service web activity sets its title, loads the support URL with
 * JavaScript on, and finishes when the back area is tapped.
 */
package com.taldeza.dv.activitys.chat;

import static org.junit.Assert.*;

import android.webkit.WebView;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewChatTest {
    @Test
    public void showsCustomerServicePageAndBackCloses() {
        WebViewChat activity = Robolectric.buildActivity(WebViewChat.class).setup().get();
        assertEquals("Customer service", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        // The last loaded URL is read from the Robolectric WebView shadow, since no page is
        // actually fetched.
        assertEquals("http://support.example/question?app=YOUR_APP_ID", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
