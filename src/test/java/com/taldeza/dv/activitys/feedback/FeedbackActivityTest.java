/*
 * Tests the feedback web page activity's file chooser, its handling of picked files, and the bar
 * asking for all-files access. choose opens the WebView's file chooser and answers the started
 * pick activity with a result. It returns what the page's callback received and checks that the
 * activity drops its stored callback afterwards. Picked file and media URIs come back as file
 * URIs, while a cancel or a download document with a text id gives null.
 */
package com.taldeza.dv.activitys.feedback;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import feedback.FeedbackWebViewClient;
import media.ContentUtils;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private Uri[] picked;

    private Uri[] choose(FeedbackActivity activity, int result, Intent data) {
        WebChromeClient chrome = Shadows.shadowOf(activity.webView).getWebChromeClient();
        // An empty array is set first, so a null afterwards proves the callback was called with
        // null rather than skipped.
        picked = new Uri[0];
        chrome.onShowFileChooser(activity.webView, value -> picked = value, null);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // 33 is the request code the activity's pick must be started with, and its result must
        // come back under it.
        assertEquals(33, pick.requestCode);
        shadow.receiveResult(pick.intent, result, data);
        assertNull(activity.filePathCallback);
        return picked;
    }

    @Test
    public void pickedFilesAreMappedForThePage() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertTrue(Shadows.shadowOf(activity.webView).getWebViewClient() instanceof FeedbackWebViewClient);
        // A file URI comes back unchanged, rebuilt with Uri.fromFile.
        Uri file = Uri.fromFile(new File("/sdcard/a.jpg"));
        assertArrayEquals(new Uri[]{file}, choose(activity, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg"))));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "b.jpg");
        Uri content = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // A media store content URI is resolved to its data column path with the same ContentUtils
        // lookup and returned as a file URI.
        file = Uri.fromFile(new File(ContentUtils.getDataColumn(activity, content, null, null)));
        assertArrayEquals(new Uri[]{file}, choose(activity, Activity.RESULT_OK, new Intent().setData(content)));
        assertNull(choose(activity, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void downloadWithATextIdIsAnsweredWithoutAPath() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Registering a provider for the downloads documents authority makes the URI a recognised
        // document URI. The id msf:12 is text rather than a number, and the page gets null.
        String authority = "com.android.providers.downloads.documents";
        ProviderInfo provider = new ProviderInfo();
        provider.authority = authority;
        provider.packageName = activity.getPackageName();
        provider.name = "Downloads";
        ShadowPackageManager packages = Shadows.shadowOf(activity.getPackageManager());
        packages.addOrUpdateProvider(provider);
        packages.addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Uri download = DocumentsContract.buildDocumentUri(authority, "msf:12");
        assertNull(choose(activity, Activity.RESULT_OK, new Intent().setData(download)));
    }

    @Test
    public void permissionBarShownUntilGranted() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        // Without MANAGE_EXTERNAL_STORAGE the bar shows and opens the all-files access settings;
        // after the permission is granted and the activity resumes, it hides.
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        activity.topBar.performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals(View.GONE, activity.topBar.getVisibility());
    }
}
