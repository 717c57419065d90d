/*
 * Shows a title-less dialog about files that already exist, with the number of such files taken
 * from the "SameFileCount" extra. The rename row, overload row, undo text and confirm text each
 * get a DownloadExceptionClickListener holding the activity and an index from 0 to 3. The selected
 * choice lives in the public option field, which is saved and restored across activity recreation
 * under "mOption".
 */
package com.selnelor.cameralib.ui.dialog;

import dialogs.DownloadExceptionClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

public class DownloadExceptionActivity extends Activity {

    public TextView contentView;
    public LinearLayout renameLayout;
    public LinearLayout overloadLayout;
    public RadioButton renameRadio;
    public RadioButton overloadRadio;
    /**
     * Starts at 1 rather than DEFAULT_OPTION, and is replaced by the saved value when state is
     * restored.
     */
    public int option = 1;
    public final static int DEFAULT_OPTION = 0;
    public TextView undoView;
    public TextView confirmView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadfile_exception);

        contentView = findViewById(R.id.ibContent);
        renameLayout = findViewById(R.id.ibrename);
        overloadLayout = findViewById(R.id.ibover_load);
        renameRadio = findViewById(R.id.rbrename);
        overloadRadio = findViewById(R.id.rboverload);
        undoView = findViewById(R.id.ibUndo);
        confirmView = findViewById(R.id.ibConfirm);

        // A missing extra gives 0, which becomes the single argument of the exception_content
        // format string.
        int sameFileCount = getIntent().getIntExtra("SameFileCount", 0);
        contentView.setText(String.format(getString(R.string.exception_content), sameFileCount));

        renameLayout.setOnClickListener(new DownloadExceptionClickListener(this, 0));
        overloadLayout.setOnClickListener(new DownloadExceptionClickListener(this, 1));
        undoView.setOnClickListener(new DownloadExceptionClickListener(this, 2));
        confirmView.setOnClickListener(new DownloadExceptionClickListener(this, 3));

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 if "mOption" was never stored.
        option = savedInstanceState.getInt("mOption");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("mOption", option);
        super.onSaveInstanceState(outState);
    }

}
