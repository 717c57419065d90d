/*
 * Runs a menu-driven help chat: onCreate builds a tree of Knowledgebase.Node prompts, writes it as
 * JSON to a file in internal storage, wires the chat keyboard and list, and posts the root prompt.
 * Each typed reply then goes through handleUserInput, which parses it as an option number and
 * looks up the next node in currentResponses. The field `currentResponses` holds the position in
 * the tree between calls. The field `messages` is the one list that the adapter, showRootMenu,
 * handleUserInput and onActivityResult all append to or display.
 */
package com.taldeza.dv.activitys.chat;

import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.taldeza.dv.activitys.chat.bean.Knowledgebase;
import com.xingchepaipai.hicam.R;

import common.BaseDialogActivity;

import callback.OperationListener;

import adapter.ChatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import touch.ListTouchListener;

import org.kymjs.chat.widget.KJChatKeyboard;

import text.StringUtils;

import device.DeviceInfoUtils;

import model.ChatMessage;

import logging.LogUtil;

public class ChatActivity extends BaseDialogActivity {
    public final String tag = "ChatActivity";
    public KJChatKeyboard chatKeyboard;
    public ListView chatListView;
    public ChatAdapter chatAdapter;
    public static final int DEFAULT_MESSAGE_TYPE = 0;
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Options of the prompt shown last, keyed by the option number as a string. It is set by
     * showRootMenu and then replaced by each matched reply, and it stays null if no root node
     * exists.
     */
    public Map<String, Knowledgebase.Node> currentResponses = null;
    public final Knowledgebase knowledgebase = new Knowledgebase();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick returns here.
        if (resultCode != RESULT_OK) {
            return;
        }
        //判断是哪个Activity的返回结果
        if (requestCode == 1) {
            Uri uri = data.getData();
            if (uri != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(this, uri, filePathColumn, null,
                        null, null);
                // loadInBackground runs the query synchronously on this thread; the result is read
                // from the first row only.
                Cursor cursor = loader.loadInBackground();
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(columnIndex);// 获取图片路径
                cursor.close();
                path = new File(path).getAbsolutePath();
                // Type 1 with flag true, unlike the type 3 and reply-type entries built with false
                // elsewhere in this class.
                ChatMessage chatMessage = new ChatMessage(1, path, true);
                messages.add(chatMessage);
                chatAdapter.setMessages(messages);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        // The stored value is only read and logged here.
        String knowledgebaseJson = (String) DeviceInfoUtils.getPreference(this, "Knowledge_base", "");
        LogUtil.log(tag, StringUtils.concat("knowledgebase:", knowledgebaseJson));
        if (knowledgebaseJson != null && !knowledgebaseJson.equals("")) {
            // the stored knowledge base is not loaded; the built-in one below is always used
        }

        // Keys passed to addResponse are the strings a user types, so "1" to "6" here match the
        // numbered options listed in the root prompt text.
        Knowledgebase.Node rootNode = new Knowledgebase.Node("请为您遇到的问题选择一个分类\n1,无法连接\n2,忘记密码/密码错误\n3,指示灯状态说明\n4,连接失败\n5,接入已满\n6,其他问题");
        knowledgebase.addRootNode("root", rootNode);
        Knowledgebase.Node level11 = new Knowledgebase.Node("请确认记录仪的指示灯是否亮了\n1,亮了。2，没亮");
        rootNode.addResponse("1", level11);
        Knowledgebase.Node level21 = new Knowledgebase.Node("请退出APP，去手机设置->WLAN 查找记录仪WIFI，一般以_xxxxxx 结尾，是否能搜索到？\n1,能。2，不能");
        Knowledgebase.Node powerCheckNode = new Knowledgebase.Node("请检查电源连接");
        level11.addResponse("1", level21);
        level11.addResponse("2", powerCheckNode);
        Knowledgebase.Node phoneWifiNode = new Knowledgebase.Node("手机是否能连接WIFI？\n1,能。2，不能");
        Knowledgebase.Node wifiResetNode = new Knowledgebase.Node("如果记录仪带声控功能，可对着记录仪说“打开WIFI”，正常情况下记录仪会回复：WIFI正在打开，WIFI已打开，也可以短按一下电源键，为减少功耗，记录仪默认5分钟会关闭WIFI,如果以上操作还是未找到WIFI，请恢复出厂设置，长按拍照健10秒左右");
        level21.addResponse("1", phoneWifiNode);
        level21.addResponse("2", wifiResetNode);
        Knowledgebase.Node feedbackNode = new Knowledgebase.Node("请提交意见反馈，描述请注明：手机已经连接WIFI，但不能连接");
        Knowledgebase.Node powerRestartNode = new Knowledgebase.Node("请尝试断电重启记录仪");
        phoneWifiNode.addResponse("1", feedbackNode);
        phoneWifiNode.addResponse("2", powerRestartNode);
        Knowledgebase.Node level22 = new Knowledgebase.Node("默认密码为12345678,长按拍照健10秒左右可恢复默认密码");
        Knowledgebase.Node level31 = new Knowledgebase.Node("红灯\n慢闪：卡异常或者无卡\n快闪：无卡 或者 模组/录像异常\n常亮：WIFI关闭了\n熄灭：WIFI打已开\n蓝灯\n常亮：录像停止\n慢闪：录像中");
        Knowledgebase.Node level41 = new Knowledgebase.Node("请尝试重启记录仪，如果不行提交意见反馈，注明：连接失败");
        Knowledgebase.Node level51 = new Knowledgebase.Node("请重启记录仪，如果记录仪接的是常电（如保险盒），可沿着记录仪的线找到接口，拔掉再接上，如果是点烟器，拔插一下点烟器");
        Knowledgebase.Node level61 = new Knowledgebase.Node("请提交意见反馈");
        rootNode.addResponse("2", level22);
        rootNode.addResponse("3", level31);
        rootNode.addResponse("4", level41);
        rootNode.addResponse("5", level51);
        rootNode.addResponse("6", level61);

        // The built-in tree is serialized and written to <filesDir>/<app
        // name>/Knowledgebase/Knowledgebase.txt on every create.
        String knowledgebaseStr = Knowledgebase.convertToJson(knowledgebase.getRootNodes());
        File f = getFilesDir();
        StringBuilder builder = new StringBuilder();
        builder.append(f.getAbsolutePath());
        builder.append(File.separator);
        builder.append(getString(R.string.xingchepaipai_app_name));
        builder.append("/Knowledgebase/Knowledgebase.txt");
        LogUtil.log(tag, "知识库路径 " + builder.toString());
        FileOutputStream fos = null;
        String path = builder.toString();
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            boolean ready = true;
            // If mkdirs or createNewFile returns false, `ready` stays false and the write is
            // skipped without an exception.
            if (parentFile != null && !parentFile.exists()) {
                ready = parentFile.mkdirs();
            }
            if (ready && !file.exists()) {
                ready = file.createNewFile();
            }
            if (ready) {
                // Opened without append, so each run replaces the previous file contents.
                fos = new FileOutputStream(file);
                fos.write(knowledgebaseStr.getBytes());
                fos.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        chatKeyboard = findViewById(R.id.chat_msg_input_box);
        chatListView = findViewById(R.id.chat_listview);

        chatListView.setSelector(android.R.color.transparent);
        chatKeyboard.setOnOperationListener(new OperationListener(this));
        ArrayList<String> emoticons = new ArrayList<String>();
        File dir = new File("");
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (!file.isHidden())
                    emoticons.add(file.getAbsolutePath());
            }
        }

        chatKeyboard.setFaceData(emoticons);
        chatListView.setOnTouchListener(new ListTouchListener(2, this));
        // The root prompt is appended before the adapter exists; the adapter is then built over
        // the same `messages` list.
        showRootMenu();
        chatAdapter = new ChatAdapter(this, messages, new OperationListener(this));
        chatListView.setAdapter(chatAdapter);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while chatKeyboard.panel is visible, so hidePanel() runs instead of the
        // activity closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && chatKeyboard.panel.getVisibility() ==
                View.VISIBLE) {
            chatKeyboard.hidePanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the root prompt and resets `currentResponses` to its options. If no "root" node
     * exists, it posts the missing-knowledge-base text and leaves `currentResponses` unchanged. It
     * does not refresh the adapter itself, so callers must do that.
     */
    public final void showRootMenu() {
        Knowledgebase.Node rootNode = knowledgebase.getRootNodes().get("root");
        String text;
        if (rootNode == null) {
            text = getString(R.string.missing_knowledgebase);
        } else {
            currentResponses = rootNode.getResponses();
            text = rootNode.getQuestion();
        }
        ChatMessage chatMessage = new ChatMessage(3, text, false);
        messages.add(chatMessage);
    }

    /**
     * Turns one user reply into one bot reply, and it may move through the tree. A reply that is
     * not a number gets the please-answer prompt. A number with a matching key shows that node and
     * moves to its options. A number above the option count, except 88, asks for a number in
     * range. Anything else returns to the root menu.
     */
    public static void handleUserInput(ChatActivity activity, ChatMessage input) {
        ChatMessage chatMessage = new ChatMessage(input.type, activity.getString(R.string.please_answer_according), false);
        // -1 marks input that failed to parse, so a typed "-1" is handled the same as text.
        int selectedOption = -1;
        try {
            selectedOption = Integer.parseInt(input.content);
        } catch (NumberFormatException e) {
        }

        ArrayList<ChatMessage> messages = activity.messages;

        if (selectedOption == -1) {
            chatMessage.content = activity.getString(R.string.please_answer_according);
            messages.add(chatMessage);
        } else {
            // With no current options the reply is dropped and the adapter is not refreshed.
            if (activity.currentResponses == null) {
                return;
            }
            Knowledgebase.Node nextNode = activity.currentResponses.get("" + selectedOption);
            if (nextNode != null) {
                chatMessage.content = nextNode.getQuestion();
                activity.currentResponses = nextNode.getResponses();
                messages.add(chatMessage);
            } else if (selectedOption > activity.currentResponses.size() && selectedOption != 88 && activity.currentResponses.size() > 0) {
                chatMessage.content = String.format(activity.getString(R.string.enter_number_between), activity.currentResponses.size() + "");
                messages.add(chatMessage);
            } else {
                activity.showRootMenu();
            }
        }
        // Pushes the updated list to the adapter for every path that reaches here, including the
        // one through showRootMenu.
        activity.chatAdapter.setMessages(messages);
    }
}
