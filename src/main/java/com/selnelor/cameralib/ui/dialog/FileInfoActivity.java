/*
 * Displays a file's name, size, modification time and storage path, each taken from a string
 * extra, in a title-less dialog whose only control is a cancel button.
 */
package com.selnelor.cameralib.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;

public class FileInfoActivity extends Activity {

    public Button cancelButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_info);

        Intent intent = this.getIntent();

        cancelButton = this.findViewById(R.id.btnDialogCancel);
        ((TextView) this.findViewById(R.id.ibfilename)).setText(intent.getStringExtra("Filename"));
        ((TextView) this.findViewById(R.id.ibfilesize)).setText(intent.getStringExtra("FileSize"));
        ((TextView) this.findViewById(R.id.ibmodifyTime)).setText(intent.getStringExtra("ModifyTime"));
        ((TextView) this.findViewById(R.id.ibstoragepath)).setText(intent.getStringExtra("StoragePath"));
        // The shared ActivityClickListener receives the code 20 together with this activity.
        cancelButton.setOnClickListener(new ActivityClickListener(20, this));
    }
}
