/*
 * Presents a menu of actions for one file, titled with the last path segment of the "OriFileName"
 * extra. In onCreate, boolean extras decide which optional entries are hidden, while delete, file
 * info and cancel are never hidden there. Each entry, visible or not, gets a PopupClickListener
 * with its own index from 0 to 8. The static returnResult packs such an index into the result
 * intent. onResume hides the push entry every time the activity comes to the front, which
 * overrides what onCreate decided from "bPushVisiable".
 */
package com.selnelor.cameralib.ui.dialog;

import dialogs.PopupClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.cameralib.utils.AppConfig;
import com.xingchepaipai.hicam.R;

public class PopupWinforPreviewActivity extends Activity {
    public LinearLayout editLayout;
    public LinearLayout downloadLayout;
    public LinearLayout fileInfoLayout;
    public Button cancelButton;
    public final String tag = "PopupWinforPreviewActivity";

    public String originalFileName = null;
    public boolean downloadVisible = false;
    public boolean shareVisible = false;
    public boolean pushVisible = false;
    public LinearLayout shareLayout;
    public LinearLayout deleteLayout;
    public LinearLayout copyLayout;
    public LinearLayout saveLayout;
    public LinearLayout pushLayout;
    public boolean copyVisible = false;
    public boolean saveVisible = false;
    public final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_action);

        Intent intent = getIntent();
        originalFileName = intent.getStringExtra("OriFileName");
        downloadVisible = intent.getBooleanExtra("bDownloadVisiable", false);
        shareVisible = intent.getBooleanExtra("bShareVisiable", false);
        // Unlike the other flags, push defaults to true when the extra is missing.
        pushVisible = intent.getBooleanExtra("bPushVisiable", true);
        intent.getBooleanExtra("bEditVisiable", false);
        copyVisible = intent.getBooleanExtra("bCopyVisiable", false);
        saveVisible = intent.getBooleanExtra("bSaveVisiable", false);
        editLayout = this.findViewById(R.id.ibedit);
        downloadLayout = this.findViewById(R.id.ibdownload);
        shareLayout = this.findViewById(R.id.ibshare);
        deleteLayout = this.findViewById(R.id.ibdelete);
        copyLayout = this.findViewById(R.id.ibCopy);
        saveLayout = this.findViewById(R.id.ibSave);
        fileInfoLayout = this.findViewById(R.id.ibfileInfo);
        pushLayout = this.findViewById(R.id.ibPush);
        // The title set next takes the text after the last "/". For "/DCIM/a.jpg" that is "a.jpg".
        // A name without "/" is kept whole, because lastIndexOf gives -1. A missing "OriFileName"
        // leaves the field null, and the substring call then throws.
        cancelButton = this.findViewById(R.id.btnDialogCancel);
        ((TextView) this.findViewById(R.id.tvDialogTitle)).setText(originalFileName.substring(originalFileName.lastIndexOf("/") + 1));

        // The empty branches leave an entry at its layout visibility. Only a false flag sets GONE,
        // which also removes the entry's space from the layout.
        if (pushVisible) {

        } else {
            pushLayout.setVisibility(View.GONE);
        }
        if (downloadVisible) {

        } else {
            downloadLayout.setVisibility(View.GONE);
        }
        if (shareVisible) {

        } else {
            shareLayout.setVisibility(View.GONE);
        }
        // The edit entry is always hidden, whatever the intent asks for
        editLayout.setVisibility(View.GONE);
        if (copyVisible) {

        } else {
            copyLayout.setVisibility(View.GONE);
        }
        if (saveVisible) {

        } else {
            saveLayout.setVisibility(View.GONE);
        }

        // Listeners are attached even to entries hidden above. A GONE view receives no clicks, so
        // those listeners stay idle.
        editLayout.setOnClickListener(new PopupClickListener(this, 0));
        downloadLayout.setOnClickListener(new PopupClickListener(this, 1));
        shareLayout.setOnClickListener(new PopupClickListener(this, 2));
        deleteLayout.setOnClickListener(new PopupClickListener(this, 3));
        copyLayout.setOnClickListener(new PopupClickListener(this, 4));
        saveLayout.setOnClickListener(new PopupClickListener(this, 5));
        fileInfoLayout.setOnClickListener(new PopupClickListener(this, 6));
        pushLayout.setOnClickListener(new PopupClickListener(this, 7));
        cancelButton.setOnClickListener(new PopupClickListener(this, 8));

    }

    @Override
    public final void onResume() {
        // The address comparison has no effect; the push entry is always hidden
        AppConfig.config.serverAddress.equals(AppConfig.DEFAULT_SERVER_ADDRESS);
        // Runs on every resume, so the entry stays hidden even if an earlier step made it visible.
        pushLayout.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * dlgType is always 1 here, and "oprateType" is the entry index as an int. In
     * ConfirmForActivity the same key holds a boolean.
     */
    public static void returnResult(PopupWinforPreviewActivity context, int optionType) {
        // The result only goes back to the caller once the activity finishes; setResult does not
        // close it.
        Intent retValuesUi = new Intent();
        retValuesUi.putExtra("dlgType", 1);
        retValuesUi.putExtra("oprateType", optionType);
        context.setResult(RESULT_OK, retValuesUi);
    }
}
