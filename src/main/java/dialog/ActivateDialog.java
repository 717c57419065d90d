package dialog;

import android.app.DialogFragment;

/**
 * Dialog of the speech activation screen, dismissed when the screen pauses.
 */
public class ActivateDialog extends DialogFragment {
}
