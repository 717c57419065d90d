package callback;

import android.content.Intent;
import android.provider.MediaStore;

import com.taldeza.dv.activitys.chat.ChatActivity;

import org.kymjs.chat.widget.KJChatKeyboard;

import model.ChatMessage;

/**
 * The chat keyboard's actions: a sent text becomes the user's message and gets its answer; the
 * picture action opens the image picker (request 1).
 */
public class OperationListener implements KJChatKeyboard.OnOperationListener {
    private final ChatActivity activity;

    public OperationListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void send(String content) {
        ChatMessage message = new ChatMessage(3, content, true);
        activity.messages.add(message);
        ChatActivity.handleUserInput(activity, message);
    }

    @Override
    public void selectPicture() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
