/*
 * Loads a feedback web page in a WebView by POSTing a form-encoded body of phone, app and device
 * details, and keeps a top bar visible until the storage permission for this Android version is
 * granted. When the page picks a file, onActivityResult (request code 33) resolves the returned
 * Uri to an absolute path through getFilePath and hands a file Uri back through filePathCallback.
 * filePathCallback is the only state shared between the chooser request and that result: it is
 * answered once, with null or a one-element array, and then cleared.
 */
package com.taldeza.dv.activitys.feedback;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.xingchepaipai.hicam.R;

import permission.PermissionArrayUtils;
import permission.PermissionUtils;

import base.BaseActivity;

import common.ActivityClickListener;

import java.io.File;

import media.ContentUtils;

import util.AppUtils;

import feedback.FeedbackWebChromeClient;
import feedback.FeedbackWebViewClient;

import logging.LogUtil;

import device.DeviceInfoUtils;

public class FeedbackActivity extends BaseActivity {

    public LinearLayout topBar;
    public WebView webView;
    /**
     * Pending answer for the page's file chooser; onActivityResult sets it to null after every
     * answer, so null means no request is waiting.
     */
    public ValueCallback filePathCallback;//文件选择回调

    /**
     * Checked by onResume below API 30 (Build.VERSION_CODES.R).
     */
    public final String[] readImagePermissions = new String[]{
            "android.permission.READ_MEDIA_IMAGES",
    };

    /**
     * Checked by onResume from API 30 (Build.VERSION_CODES.R) upwards, in place of the media read
     * permission.
     */
    public final String[] manageStoragePermissions = new String[]{
            "android.permission.MANAGE_EXTERNAL_STORAGE",
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_feedback);

        topBar = findViewById(R.id.topBar);

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // The loaded page needs scripts and DOM storage to run in this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        String url = "https://support.qq.com/product/PRODUCT_ID";

        // Each local is named after the form field it fills: clientInfo gets the phone model,
        // netType the manufacturer, and osVersion the SDK level.
        String clientInfo = android.os.Build.MODEL;
        String netType = android.os.Build.MANUFACTURER;
        int version = android.os.Build.VERSION.SDK_INT;

        String clientVersion = AppUtils.getVersionName(this);
        String imei = DeviceInfoUtils.getFirmwareVersion(this);
        String customInfo = DeviceInfoUtils.getDevicePackageName(this);
        String os = DeviceInfoUtils.getSsid(this);

        // 需要传递一个信息参数
        String postBody = "clientInfo=" + Uri.encode(clientInfo) + "&netType=" + Uri.encode(netType) + "&osVersion=" + version
                + "&clientVersion=" + Uri.encode(clientVersion) + "&imei=" + Uri.encode(imei) + "&customInfo=" + Uri.encode(customInfo)
                + "&os=" + Uri.encode(os);


        webView.setWebViewClient(new FeedbackWebViewClient());//不使用默认的安卓浏览器打开


        webView.setWebChromeClient(new FeedbackWebChromeClient(this));

        // postUrl sends postBody as form data. Every string field was passed through Uri.encode,
        // so a '&' or '=' in a value can't split a field; for example, the model "Pixel 7" is sent
        // as "Pixel%207". The encoded text is ASCII, so the default charset in getBytes doesn't
        // change it.
        webView.postUrl(url, postBody.getBytes());

    }

    @Override
    public final void hideTopBar(int x) {
        // The bar is hidden whatever value x has.
        topBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every resume, so granting access in system settings and coming back hides
        // the bar. Until then, the bar stays visible and a tap is handled by ActivityClickListener
        // with code 14.
        if (PermissionUtils.isGranted(this, PermissionArrayUtils.asList(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? manageStoragePermissions : readImagePermissions))) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            topBar.setOnClickListener(new ActivityClickListener(14,this));
        }
    }


    /**
     * Resolves a picked Uri to an absolute path, or returns null when no branch applies. Document
     * Uris are matched by authority: external storage, downloads or media. Other Uris are matched
     * by scheme: content or file.
     */
    private String getFilePath(Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri, 则通过documentID处理
            if ("com.android.externalstorage.documents".equals(
                    uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] split = documentId.split(":");
                String type = split[0];
                // Only the primary volume is mapped: the id "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". Ids for other volumes leave the
                // result null.
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory()
                            + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Only a numeric id names a public download; another id, such as "msf:12", gives
                // no path.
                if (TextUtils.isDigitsOnly(documentId)) {
                    Uri downloadUri = ContentUris
                            .withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(documentId));
                    filePath = ContentUtils.getDataColumn(this, downloadUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // The id "image:42" selects the images table and queries the row with _id 42 for
                // its data column.
                String[] split = documentId.split(":");
                String type = split[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                filePath = ContentUtils.getDataColumn(this, mediaUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried directly for its data column.
            filePath = ContentUtils.getDataColumn(this, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 33) {
            if (filePathCallback == null) {
                return;
            }

            // A cancelled pick, or a result with no Intent, is treated the same as an empty
            // selection.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (result == null) {
                // The callback is still answered with null, not left waiting, and then cleared, so
                // the next chooser request starts fresh.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            LogUtil.log("UPFILE", "onActivityResult" + result.toString());
            String filePath = getFilePath(result);

            if (TextUtils.isEmpty(filePath)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }


            Uri uri = Uri.fromFile(new File(filePath));

            LogUtil.log("UPFILE", "onActivityResult after parser uri:" + uri.toString());
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
        }
    }
}
