/*
 * Launches the manifest's launcher activity under Robolectric and prints the visible text of its
 * window, then of each dialog fragment's window, on standard output. The launch intent comes from
 * the package manager, its component class is loaded by name, and setup drives the activity to
 * resumed. The main looper is idled so posted work runs before the view trees are walked.
 */
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The host's part of starting the app: launches the manifest's launcher activity under Robolectric
 * and prints what is on the screen. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch)
                .setup().get();
        // Runs tasks posted during creation and resume, such as showing a dialog fragment, so
        // their views appear in the printout.
        ShadowLooper.idleMainLooper();
        System.out.println("=== Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only framework (android.app) fragments are listed here, and only DialogFragments among
        // them get their window printed.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                System.out.println("=== Dialog: " + fragment.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, skipping its whole subtree. The
     * indent is passed to children unchanged, so every line gets the same indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, buttons included, is printed, but only when its text is
        // non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
