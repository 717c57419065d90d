/*
 * Shows one photo from the shared Configuration.fileList, picked by the CurIndex extra. A cached
 * thumbnail is displayed first. If the file already exists at its local path, the full image is
 * decoded and replaces the thumbnail. Otherwise the file is downloaded from its HTTP path into the
 * local path's directory, with the progress views shown and a DownloadListener attached. The
 * remaining overrides add nothing beyond their superclass calls.
 */
package com.taldeza.dv.activitys.backplay;

import format.StringFormatUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldeza.dv.app.DashCamApp;
import com.draggable.library.core.photoview.PhotoView;
import com.selnelor.cameralib.device.bean.FileItem;
import com.selnelor.cameralib.utils.Configuration;
import com.selnelor.cameralib.utils.ThumbnailCache;
import com.xingchepaipai.hicam.R;

import base.BaseActivity;

import common.ActivityClickListener;
import support.DownloadListener;
import base.StringBuilderUtils;

import java.io.File;
import java.util.List;

import util.AppUtils;

import files.LogZipUtils;

import logging.LogUtil;

public class PhotoActivity extends BaseActivity {
    public PhotoView photoView;
    public ProgressBar progressBar;
    public TextView progressText;

    public int curIndex = -1;

    public String filePath;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        DashCamApp.photoPreviewFlag = !getIntent().getBooleanExtra("" , false);

        List<FileItem> fileItems = Configuration.fileList;

        // Defaults to 0. The index must lie within fileList, because the get calls below throw
        // IndexOutOfBoundsException otherwise.
        curIndex = getIntent().getIntExtra("CurIndex", 0);
        filePath = fileItems.get(curIndex).getFileHttpPath();

        FileItem fileItem = fileItems.get(curIndex);

        TextView titleContent = findViewById(R.id.title_content);
        String fileName = fileItem.getFileName();
        // A null file name falls back to the generic photo title string.
        if (fileName != null) {
            titleContent.setText(fileName);
        } else {
            titleContent.setText(R.string.photo);
        }
        RelativeLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new ActivityClickListener(6,PhotoActivity.this));

        progressBar = findViewById(R.id.ibPBarProgress);
        progressText = findViewById(R.id.ibprogress);

        photoView = findViewById(R.id.photo_view);

        // The cache key comes from the active protocol's mapping of the HTTP path.
        String key = Configuration.instance.getProtocol().getThumbnailKey(filePath);

        StringFormatUtils.logConcat("缩略图缓存 取 key ", key, " path ", filePath, "PhotoActivity");
        Bitmap thumbnail = ThumbnailCache.get(key);
        LogUtil.info("PhotoActivity", StringFormatUtils.concat("缩略图缓存 取 key ", key, " 结果 ").append(thumbnail == null).toString());
        // Shown before the local-file check so the screen has content at once. A cache miss gives
        // null, which leaves the view empty.
        photoView.setImageBitmap(thumbnail);

        String localPath = fileItems.get(curIndex).getFileLocalPath();
        boolean isFileExist = StringBuilderUtils.exists(localPath);

        if (isFileExist) {
            LogUtil.info("PhotoActivity", "本地文件已经存在 " + localPath);
            // If decoding fails, BitmapFactory returns null and the thumbnail is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            photoView.setImageBitmap(bitmap);
        } else {
            StringFormatUtils.appendAndLog(new StringBuilder("本地文件不存在 开始下载..."), filePath, "PhotoActivity");

            String fName = LogZipUtils.getFileName(filePath);
            String fDir = LogZipUtils.getDirPath(localPath);
            StringFormatUtils.logConcat("保存到目录:", fDir, " localFile ", localPath, "PhotoActivity");
            // Without a directory the error is only logged: no download starts and the progress
            // views stay hidden.
            if (fDir == null) {
                LogUtil.error("PhotoActivity", "保存到目录:null");
            } else {
                File dirFile = new File(fDir);
                // The mkdirs result is only logged, and the download starts whether or not the
                // directory was created.
                if (!dirFile.exists()) {
                    LogUtil.info("PhotoActivity", "目录不存在创建 " + fDir);
                    LogUtil.info("PhotoActivity", "目录创建 " + (dirFile.mkdirs() ? "成功" : "失败"));
                }
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // The file is saved in that directory under the name taken from the HTTP path.
                // DownloadListener receives this activity together with the same directory and
                // name.
                AppUtils.download(filePath, fDir, fName, new DownloadListener(PhotoActivity.this, fDir, fName,16));
            }
        }

    }

    @Override
    public final void onStateChanged(int result) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
