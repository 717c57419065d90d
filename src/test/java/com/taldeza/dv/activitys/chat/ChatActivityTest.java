/*
 * Drives the chat activity under Robolectric through its keyboard and adapter. Typed numbers walk
 * a question tree, and wrong answers get fixed replies. A picked image becomes an image message,
 * and back closes the open panel before the activity can leave. Each test gets its own activity
 * from the field initializer, and the helpers read the newest adapter rows, so the assertions rely
 * on messages being appended at the end of the adapter.
 */
package com.taldeza.dv.activitys.chat;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import com.taldeza.dv.activitys.chat.bean.Knowledgebase;

import media.ContentUtils;
import model.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();

    /**
     * Counts back from the last adapter row: fromEnd 1 is the newest message, and 2 is the one
     * before it.
     */
    private ChatMessage item(int fromEnd) {
        return activity.chatAdapter.getItem(activity.chatAdapter.getCount() - fromEnd);
    }

    /**
     * Returns the newest message after sending, which is the activity's reply rather than the sent
     * text, as the later item(2) check shows.
     */
    private String send(String text) {
        activity.chatKeyboard.input.setText(text);
        activity.chatKeyboard.sendButton.performClick();
        return item(1).content;
    }

    @Test
    public void opensWithRootQuestionAndWritesKnowledgebase() throws Exception {
        String root = activity.chatAdapter.getItem(0).content;
        assertTrue(root.startsWith("请为您"));
        // The knowledge base is expected to be written under the files directory on start, and its
        // root question must match the first message shown.
        File kb = new File(activity.getFilesDir(), "HiCam/Knowledgebase/Knowledgebase.txt");
        assertEquals(root, Knowledgebase.jsonToKnowledgebase(Files.readString(kb.toPath())).getRootNodes().get("root").getQuestion());
        // Quotes and a trailing backslash check that convertToJson escapes them, so the round trip
        // gives back the same question text.
        Knowledgebase.Node quoted = new Knowledgebase.Node("Say \"open WIFI\" or press C:\\");
        activity.knowledgebase.getRootNodes().get("root").addResponse("7", quoted);
        String json = Knowledgebase.convertToJson(activity.knowledgebase.getRootNodes());
        assertEquals(quoted.getQuestion(), Knowledgebase.jsonToKnowledgebase(json).getRootNodes().get("root").getResponses().get("7").getQuestion());
    }

    @Test
    public void numbersWalkTheTreeAndWrongInputIsAnswered() {
        // Sending 1 twice goes down two levels. 7 is outside the two-option range, text is not a
        // number, and 0 goes back to the root question.
        assertTrue(send("1").startsWith("请确认"));
        assertTrue(send("1").startsWith("请退出"));
        assertEquals("Please enter a number between 1 and 2", send("7"));
        assertEquals("Please answer according to the numbers of the options", send("abc"));
        assertTrue(send("0").startsWith("请为您"));
        // After the last exchange, the sent 0 sits second from the end and is flagged as sent,
        // with the reply after it.
        assertTrue(item(2).isSend);
        assertEquals("0", item(2).content);
    }

    @Test
    public void pickedImageIsAddedWithItsPath() {
        activity.chatKeyboard.moreButton.performClick();
        activity.chatKeyboard.pictureButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        // Inserting a row into the Robolectric media store gives a content URI, which the activity
        // must resolve to a file path the same way ContentUtils.getDataColumn does.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Type 1 is the type the test expects for the picked image message.
        assertEquals(1, item(1).type);
        assertEquals(ContentUtils.getDataColumn(activity, uri, null, null), item(1).content);
    }

    @Test
    public void backClosesOpenPanelFirst() {
        activity.chatKeyboard.moreButton.performClick();
        // Back returns true while the more panel is open, so the key is consumed: the panel is
        // hidden and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, activity.chatKeyboard.panel.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
