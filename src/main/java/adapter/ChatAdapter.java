/*
 * Backs a list view with its own copy of the chat messages. Changes to the caller's list show up
 * only after setMessages, which also redraws the list. getView reuses recycled rows and resets
 * gravity and both visibilities on every bind, so a reused row never keeps the previous message's
 * look.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import java.util.ArrayList;
import java.util.List;

import callback.OperationListener;
import model.ChatMessage;

/**
 * Rows of the help chat: text or (type 1) an image from its path; answers on the left, the
 * user's messages on the right.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatMessage> messages = new ArrayList<>();
    public final OperationListener listener;

    public ChatAdapter(Context context, List<ChatMessage> messages, OperationListener listener) {
        this.context = context;
        this.messages.addAll(messages);
        this.listener = listener;
    }

    public void setMessages(List<ChatMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so an ID is not stable across setMessages.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of chat_item must be a LinearLayout for the cast below to work.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
        ChatMessage message = messages.get(position);
        ((LinearLayout) row).setGravity(message.isSend ? Gravity.END : Gravity.START);
        TextView text = row.findViewById(R.id.chat_item_text);
        ImageView image = row.findViewById(R.id.chat_item_image);
        // Type 1 means content is an image file path; every other type is shown as text.
        boolean isImage = message.type == 1;
        text.setVisibility(isImage ? View.GONE : View.VISIBLE);
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
        if (isImage) {
            // The file is decoded again on each bind. An unreadable path gives a null bitmap and
            // leaves the image empty.
            image.setImageBitmap(BitmapFactory.decodeFile(message.content));
        } else {
            text.setText(message.content);
        }
        return row;
    }
}
