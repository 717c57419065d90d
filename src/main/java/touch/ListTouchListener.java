package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldeza.dv.activitys.chat.ChatActivity;

/**
 * Touches on a screen's list; code 2: touching the chat list closes the keyboard's panel and
 * hides the soft keyboard.
 */
public class ListTouchListener implements View.OnTouchListener {
    private final int code;
    private final ChatActivity activity;

    public ListTouchListener(int code, ChatActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only code 2 acts; for any other code the touch passes through untouched.
        switch (code) {
            case 2:
                // Closes the chat keyboard's panel first, then hides the soft keyboard through the
                // touched view's window token.
                activity.chatKeyboard.hidePanel();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
