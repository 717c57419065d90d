/*
 * Robolectric tests for the file dialog activities. Each activity is started through setup with
 * extras, then checked by the text it shows and by the result it hands back when a click finishes
 * it. The helpers start an activity, read a TextView by id, and click a view. The click helper
 * asserts that the activity is finishing and returns its shadow, so the result code and result
 * intent can be read.
 */
package com.selnelor.cameralib.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FileDialogsTest {

    /**
     * setup runs create, start and resume, so the views exist and findViewById works right after
     * this returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the closed activity's result. */
    private static ShadowActivity click(Activity activity, int id) {
        // Every click in these tests is expected to close the activity; a view that does not
        // finish it fails here.
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity);
    }

    /**
     * action picks the dialog title and the returned dlgType; a null action leaves the extra out
     * entirely.
     */
    private void confirm(String action, int button, String title, int dlgType, boolean ok) {
        Intent intent = new Intent();
        if (action != null) intent.putExtra("action", action);
        ConfirmForActivity activity = start(ConfirmForActivity.class, intent);
        assertEquals(title, text(activity, R.id.tvDialogTitle));
        ShadowActivity result = click(activity, button);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The defaults (99 for dlgType, the opposite of ok for oprateType) differ from every
        // expected value, so a missing extra fails instead of passing by chance.
        assertEquals(dlgType, result.getResultIntent().getIntExtra("dlgType", 99));
        assertEquals(ok, result.getResultIntent().getBooleanExtra("oprateType", !ok));
    }

    @Test
    public void confirmReturnsTypeByActionAndWhichButton() {
        confirm("save", R.id.btnDialogOK, "Save to phone", 10, true);
        confirm("copy", R.id.btnDialogCancel, "Copy to phone", 8, false);
        confirm("delete", R.id.btnDialogOK, "Delete", 3, true);
        // With no action, the dialog acts as delete: same title and dlgType 3.
        confirm(null, R.id.btnDialogOK, "Delete", 3, true);
    }

    @Test
    public void downloadExceptionChoosesOptionKeptOverRecreation() {
        // A SameFileCount of 3 is formatted into the content text as the number of clashing files.
        ActivityController<DownloadExceptionActivity> controller = Robolectric.buildActivity(
                DownloadExceptionActivity.class, new Intent().putExtra("SameFileCount", 3)).setup();
        DownloadExceptionActivity activity = controller.get();
        assertEquals("3 files with the same name already exist.", activity.contentView.getText().toString());
        // Tapping the whole row, not the radio button itself, checks overload and unchecks rename.
        activity.overloadLayout.performClick();
        assertTrue(activity.overloadRadio.isChecked());
        assertFalse(activity.renameRadio.isChecked());
        // recreate() destroys and rebuilds the activity, and the new instance must still hold
        // option 2, the value chosen before. Confirm then returns that option with RESULT_OK.
        activity = controller.recreate().get();
        assertEquals(2, activity.option);
        ShadowActivity result = click(activity, R.id.ibConfirm);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(2, result.getResultIntent().getIntExtra("option", 0));

        // Started with no count. The last tap wins: rename after overload leaves option 1 with
        // only the rename radio checked, and ibUndo finishes with RESULT_CANCELED.
        activity = start(DownloadExceptionActivity.class, new Intent());
        activity.overloadLayout.performClick();
        activity.renameLayout.performClick();
        assertEquals(1, activity.option);
        assertTrue(activity.renameRadio.isChecked());
        assertFalse(activity.overloadRadio.isChecked());
        assertEquals(Activity.RESULT_CANCELED, click(activity, R.id.ibUndo).getResultCode());
    }

    @Test
    public void fileInfoShowsExtrasAndCancelCloses() {
        // Single letters make the concatenation check both the order and the placement of the four
        // extras.
        FileInfoActivity activity = start(FileInfoActivity.class, new Intent().putExtra("Filename", "a")
                .putExtra("FileSize", "b").putExtra("ModifyTime", "c").putExtra("StoragePath", "d"));
        assertEquals("abcd", text(activity, R.id.ibfilename) + text(activity, R.id.ibfilesize)
                + text(activity, R.id.ibmodifyTime) + text(activity, R.id.ibstoragepath));
        click(activity, R.id.btnDialogCancel);
    }

    @Test
    public void fileActionMenuHidesEntriesAndReturnsTheTappedOne() {
        // The title is the part after the last slash. Download shows as requested, but edit stays
        // hidden even with bEditVisiable true, and delete shows without any flag.
        Intent intent = new Intent().putExtra("OriFileName", "/a/b/c.mp4").putExtra("bDownloadVisiable", true)
                .putExtra("bEditVisiable", true);
        PopupWinforPreviewActivity activity = start(PopupWinforPreviewActivity.class, intent);
        assertEquals("c.mp4", text(activity, R.id.tvDialogTitle));
        assertEquals(View.VISIBLE, activity.downloadLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteLayout.getVisibility());
        for (View hidden : new View[]{activity.editLayout, activity.shareLayout, activity.copyLayout,
                activity.saveLayout, activity.pushLayout}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
        // The download row returns dlgType 1 and oprateType 1.
        ShadowActivity result = click(activity, R.id.ibdownload);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(1, result.getResultIntent().getIntExtra("dlgType", 0));
        assertEquals(1, result.getResultIntent().getIntExtra("oprateType", 0));

        // Cancel finishes with RESULT_CANCELED and no result intent at all.
        result = click(start(PopupWinforPreviewActivity.class, intent), R.id.btnDialogCancel);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertNull(result.getResultIntent());
    }
}
