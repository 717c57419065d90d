package org.kymjs.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KJChat library's chat keyboard (no registry serves it): a text field with a
 * send button, a "+" button that opens the panel, and in that panel a picture button. Only the
 * members the app calls.
 */
public class KJChatKeyboard extends LinearLayout {
    /** What the keyboard's actions call. */
    public interface OnOperationListener {
        void send(String content);

        void selectPicture();
    }

    /** The panel below the input row; hidePanel() hides it. */
    public final LinearLayout panel;
    public final EditText input;
    public final Button sendButton;
    public final Button moreButton;
    public final Button pictureButton;
    public final List<String> faceData = new ArrayList<>();
    private OnOperationListener listener;

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new Button(context);
        moreButton.setText("+");
        row.addView(moreButton);
        sendButton = new Button(context);
        sendButton.setText("Send");
        row.addView(sendButton);
        addView(row);
        panel = new LinearLayout(context);
        panel.setVisibility(GONE);
        pictureButton = new Button(context);
        pictureButton.setText("Picture");
        panel.addView(pictureButton);
        addView(panel);

        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (listener != null && !text.isEmpty()) {
                input.setText("");
                listener.send(text);
            }
        });
        moreButton.setOnClickListener(
                v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        pictureButton.setOnClickListener(v -> {
            hidePanel();
            if (listener != null) {
                listener.selectPicture();
            }
        });
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setFaceData(List<String> faces) {
        faceData.clear();
        faceData.addAll(faces);
    }

    /** Hides the panel. */
    public void hidePanel() {
        panel.setVisibility(GONE);
    }
}
