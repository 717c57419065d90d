/*
 * Builds a two-button alert from four strings kept in the fragment arguments, so they survive the
 * fragment being recreated; the OK action comes from the public listener field instead.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A title, a message, a cancel button that closes the dialog and an OK button that calls listener.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * Read only when the dialog is built, so it must be set before the dialog is shown; it is not
     * kept in the arguments, so a recreated instance has it null and its OK button then only
     * closes.
     */
    public DialogInterface.OnClickListener listener;

    public static ConfirmDialog newInstance(String title, String message, String cancel, String ok) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancel", cancel);
        args.putString("ok", ok);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("cancel"), null)
                .setPositiveButton(args.getString("ok"), listener)
                .create();
    }
}
