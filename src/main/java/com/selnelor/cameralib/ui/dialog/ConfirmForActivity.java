/*
 * Shows a confirmation dialog whose title, message and OK label are chosen by the "action" intent
 * extra, and reports the choice back as an activity result. onCreate stores the action in a field
 * and gives the cancel and OK buttons their own ConfirmClickListener, each receiving the activity.
 * The static returnResult reads that same field to pick the dlgType code, so it depends on
 * onCreate having run first.
 */
package com.selnelor.cameralib.ui.dialog;

import format.StringFormatUtils;

import dialogs.ConfirmClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import logging.LogUtil;

public class ConfirmForActivity extends Activity {
    public Button cancelButton;
    public Button okButton;
    public TextView titleView;
    public TextView messageView;
    /**
     * Stays null until onCreate reads the extra. A null or empty value is reported the same way as
     * "delete".
     */
    public String action = null;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        action = this.getIntent().getStringExtra("action");
        cancelButton = this.findViewById(R.id.btnDialogCancel);
        okButton = this.findViewById(R.id.btnDialogOK);
        titleView = this.findViewById(R.id.tvDialogTitle);
        messageView = this.findViewById(R.id.tvDialogMessage);
        // "delete", a null or empty action and any unknown value set no text here, so the layout's
        // default texts stay.
        if(!TextUtils.isEmpty(action)){
            switch (action) {
                case "save":
                    titleView.setText(getString(R.string.save_to_sd_tip));
                    messageView.setText(getString(R.string.save_file_msg1));
                    okButton.setText(getString(R.string.action_save));
                    break;
                case "copy":
                    titleView.setText(getString(R.string.copy_to_sd_tip));
                    messageView.setText(getString(R.string.copy_file_msg1));
                    okButton.setText(getString(R.string.action_copy));
                    break;
                case "delete":
                    break;
            }
        }

        // Index 0 marks cancel and 1 marks OK for the shared listener class.
        cancelButton.setOnClickListener(new ConfirmClickListener(this, 0));
        okButton.setOnClickListener(new ConfirmClickListener(this, 1));
    }

    public static void returnResult(ConfirmForActivity context, boolean isOK) {
        Intent retValue = new Intent();
        StringFormatUtils.appendAndLog(new StringBuilder("删除 文件操作 "), context.action, "ConfirmForActivity");

        // A null or empty action falls back to dlgType 3. An unknown non-empty action matches no
        // case and puts no dlgType, so the log below prints its fallback 99.
        if (TextUtils.isEmpty(context.action)) {
            LogUtil.log("ConfirmForActivity", "删除 文件操作 1");
            retValue.putExtra("dlgType", 3);
        } else {
            LogUtil.log("ConfirmForActivity", "删除 文件操作 2"+" ("+context.action+")");
            // dlgType: 3 = delete, 8 = copy, 10 = save
            switch (context.action) {
                case "delete":
                    LogUtil.log("ConfirmForActivity", "删除 文件操作 2.5 ");
                    retValue.putExtra("dlgType", 3);
                    break;
                case "save":
                    retValue.putExtra("dlgType", 10);
                    break;
                case "copy":
                    retValue.putExtra("dlgType", 8);
                    break;
            }
            LogUtil.log("ConfirmForActivity", "删除 文件操作 3");
        }
        LogUtil.log("TAG", StringFormatUtils.logAndStart("ConfirmForActivity", "删除 文件操作 4", "删除 dlgType ")
                .append(retValue.getIntExtra("dlgType",99)).toString());
        // setResult only records the result; it reaches the caller when this activity finishes.
        retValue.putExtra("oprateType", isOK);
        // RESULT_OK is set whichever button was pressed. Callers must read
        // "oprateType" to tell OK from cancel.
        context.setResult(RESULT_OK, retValue);
    }

}
