/*
 * Opens the preview screen, which only shows its title on the shared title layout.
 */
package com.taldeza.dv.activitys.preview;

import android.os.Bundle;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import base.BaseActivity;

/**
 * The smallest screen that opens: a title.
 */
public class PreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the title lookup finds no view.
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_content)).setText(R.string.preview);
    }
}
