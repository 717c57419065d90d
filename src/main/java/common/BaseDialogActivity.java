package common;

import base.BaseActivity;

/**
 * Base of the app's dialog-like screens, tracked by ActivityManager like every BaseActivity.
 */
public class BaseDialogActivity extends BaseActivity {
}
