package com.taldeza.dv.activitys.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.taldeza.dv.activitys.PathProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import model.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();

    private String send(String text) {
        activity.chatKeyboard.input.setText(text);
        activity.chatKeyboard.sendButton.performClick();
        return activity.chatAdapter.getItem(activity.chatAdapter.getCount() - 1).content;
    }

    @Test
    public void opensWithRootQuestionAndWritesKnowledgebase() throws Exception {
        String root = activity.chatAdapter.getItem(0).content;
        assertTrue(root.startsWith("请为您遇到的问题选择一个分类"));
        File kb = new File(activity.getFilesDir(), "XingChePaiPai/Knowledgebase/Knowledgebase.txt");
        assertTrue(new String(Files.readAllBytes(kb.toPath()), "UTF-8").contains(root.substring(0, 10)));
    }

    @Test
    public void numbersWalkTheTreeAndWrongInputIsAnswered() {
        assertTrue(send("1").startsWith("请确认记录仪的指示灯"));
        assertTrue(send("1").startsWith("请退出APP"));
        assertEquals("Please enter a number between 1 and 2", send("7"));
        assertEquals("Please answer according to the numbers of the options", send("abc"));
        assertTrue(send("0").startsWith("请为您遇到的问题选择一个分类"));
        ChatMessage user = activity.chatAdapter.getItem(activity.chatAdapter.getCount() - 2);
        assertTrue(user.isSend);
        assertEquals("0", user.content);
    }

    @Test
    public void pickedImageIsAddedWithItsPath() {
        activity.chatKeyboard.moreButton.performClick();
        activity.chatKeyboard.pictureButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Robolectric.setupContentProvider(PathProvider.class, "test.pics");
        Uri uri = Uri.parse("content://test.pics/sdcard/DCIM/a.jpg");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ChatMessage last = activity.chatAdapter.getItem(activity.chatAdapter.getCount() - 1);
        assertEquals(1, last.type);
        assertEquals("/sdcard/DCIM/a.jpg", last.content);
    }

    @Test
    public void backClosesOpenPanelFirst() {
        activity.chatKeyboard.moreButton.performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, activity.chatKeyboard.f.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
