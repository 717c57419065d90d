package model;

/**
 * One chat row: type 1 is an image (content is its path), other types are text; isSend marks the
 * user's own messages.
 */
public class ChatMessage {
    public int type;
    public String content;
    public boolean isSend;

    public ChatMessage(int type, String content, boolean isSend) {
        this.type = type;
        this.content = content;
        this.isSend = isSend;
    }
}
