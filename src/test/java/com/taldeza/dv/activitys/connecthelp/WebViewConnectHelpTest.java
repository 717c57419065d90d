/*
 * Checks that the connection help activity loads a bundled asset page chosen by locale and
 * finishes on back. openedPage strips the asset URL prefix and opens the remaining name through
 * the AssetManager. A page name with no matching asset therefore fails the test with an
 * IOException.
 */
package com.taldeza.dv.activitys.connecthelp;

import static org.junit.Assert.*;

import android.webkit.WebView;

import com.xingchepaipai.hicam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WebViewConnectHelpTest {
    private String openedPage() throws Exception {
        WebViewConnectHelp activity = Robolectric.buildActivity(WebViewConnectHelp.class).setup().get();
        String url = Shadows.shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        url = url.replace("file:///android_asset/", "");
        activity.getAssets().open(url).close();
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
        return url;
    }

    @Test
    public void loadsEnglishHelpAndBackCloses() throws Exception {
        assertEquals("xingchepaipai_linkhelp_en.html", openedPage());
    }

    @Test
    @Config(qualifiers = "zh")
    public void loadsChineseHelpForChineseLocale() throws Exception {
        assertEquals("xingchepaipai_linkhelp_cn.html", openedPage());
    }
}
