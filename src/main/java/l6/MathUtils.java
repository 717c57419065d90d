/*
 * Shows a short toast with the given message in the given context.
 */
package l6;

import android.content.Context;
import android.widget.Toast;

/**
 * Small UI helpers.
 */
public class MathUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
