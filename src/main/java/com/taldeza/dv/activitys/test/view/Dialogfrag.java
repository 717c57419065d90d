/*
 * Shows a dialog fragment with a title, a content text, up to two buttons and an optional
 * per-second countdown label. newInstance stores the texts as arguments, and onCreateView reads
 * them back to fill and show the views. A button is hidden when its name is empty, and the whole
 * button row is hidden when both are. A tap on either button first dismisses the dialog and then
 * calls that button's listener. setTitle, setContent and startCountdown change only views that
 * already exist, so they take effect only after onCreateView; the timer is cancelled in
 * onDestroyView.
 */
package com.taldeza.dv.activitys.test.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolix.base.R;

public class Dialogfrag extends DialogFragment {
    private String title;
    private String leftBtnName;
    private String rightBtnName;
    public static final String TAG = "Dialogfrag";
    private TextView tvTitle;
    private TextView tvContent;
    private Button leftBtn;
    private Button rightBtn;
    private LinearLayout btnLayout;

    private CountDownTimer countDownTimer;
    private long countdownDuration=40000;
    /**
     * Read only in onFinish; when true, the dialog closes as the countdown reaches zero.
     */
    private boolean timeoutCloseDialg = false; //倒计时结束是否关闭弹框
    private View.OnClickListener leftOnClickListener,rightOnclickListener;



    private TextView tvCountdownSeconds;
    /**
     * Stays -1 until setDialogId is called; this class stores it for callers and never reads it
     * itself.
     */
    private int dialogId=-1;


    private Handler mHandler;





    /**
     * Null or empty button names are allowed and hide that button; for example, null and "OK" show
     * only the right button.
     */
    public static Dialogfrag newInstance(String title, String content, String leftBtnName, String rightBtnName) {
        Dialogfrag frag = new Dialogfrag();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("leftBtnName", leftBtnName);
        args.putString("rightBtnName", rightBtnName);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Must run before the dialog gets its content, which the framework sets later from
        // onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only taps outside are ignored; cancelling with the back key is left unchanged.
        dialog.setCanceledOnTouchOutside(false);

        //去除背景板的阴影
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // A value of 0 leaves the screen behind the dialog without the usual shading.
        layoutParams.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wifi_go_system_set, container, false);
        Bundle bundle = getArguments();
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        tvContent = rootView.findViewById(R.id.content);
        leftBtn = rootView.findViewById(R.id.leftBtn);
        rightBtn = rootView.findViewById(R.id.rightBtn);
        btnLayout=rootView.findViewById(R.id.btnLayout);
        tvCountdownSeconds = rootView.findViewById(R.id.tvCountdownSeconds);



        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs; the state-loss variant avoids
                // an exception when the host state is already saved.
                dismissAllowingStateLoss();
                if (leftOnClickListener != null) {
                    leftOnClickListener.onClick(view);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (rightOnclickListener != null) {
                    rightOnclickListener.onClick(view);
                }
            }
        });



        // With no arguments the views keep their layout defaults and all buttons stay visible.
        if (bundle == null) return rootView;

        String content = bundle.getString("content");
        if (content != null) tvContent.setText(content);

        leftBtnName = bundle.getString("leftBtnName");
        rightBtnName = bundle.getString("rightBtnName");
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(leftBtnName)) {
            leftBtn.setVisibility(View.GONE);
        }else {

            leftBtn.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rightBtnName)) {
            rightBtn.setVisibility(View.GONE);

        } else {
            rightBtn.setVisibility(View.VISIBLE);

        }


        // Example: both names null leaves both buttons GONE, so the row itself is hidden and no
        // empty gap stays in the layout.
        if(leftBtn.getVisibility() == View.GONE && rightBtn.getVisibility() == View.GONE){
            btnLayout.setVisibility(View.GONE);
        }else {
            btnLayout.setVisibility(View.VISIBLE);
        }


        title = bundle.getString("title");

        if (title != null) tvTitle.setText(title);
        // Empty strings pass this check but are hidden above, so the only text that shows is a
        // non-empty name.
        if (leftBtnName != null) leftBtn.setText(leftBtnName);
        if (rightBtnName != null) rightBtn.setText(rightBtnName);

        return rootView;
    }


    /**
     * Before onCreateView the view is null, so the call is dropped and not saved for later; use
     * newInstance to supply content earlier.
     */
    public void setContent(String content) {
        if (tvContent != null) tvContent.setText(content);
    }

    public void setTitle(String title) {
        if (tvTitle != null) tvTitle.setText(title);
    }

    /**
     * 初始化倒计时
     */
    public Dialogfrag startCountdown(int duration) {
        // Any running timer is cancelled first, so a restart never leaves two timers writing the
        // same label.
        if (countDownTimer != null) {
            countDownTimer.cancel(); //重新计时
        }
        // After the cancel above, a short duration such as 2000 leaves no timer, and the label
        // keeps its last value.
        if (duration < 3000) { //3秒以内不显示倒计时
            return this;
        }
        // Ticks once a second; the first tick comes right after start.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 39987 ms left shows 39.
                int second = (int) (millisUntilFinished / 1000);

                updateCountdown(second);
            }

            @Override
            public void onFinish() {
                // Uses plain dismiss, unlike the button handlers.
                if (timeoutCloseDialg)
                    dismiss();
                // Sets the label to 0 whether or not the dialog was dismissed.
                updateCountdown(0);
            }
        }.start();

        return this;
    }

    /**
     * Ignored until the view exists.
     */
    private void updateCountdown(int second) {
        if (tvCountdownSeconds != null)
            tvCountdownSeconds.setText(String.valueOf(second));
    }

    /**
     * Does nothing when no timer was started; the reference is kept, so a later startCountdown
     * cancels it again.
     */
    public void cancelCountdown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks before the views go away, so no tick updates a destroyed label.
        cancelCountdown();
        super.onDestroyView();
    }




    public int getDialogId() {
        return dialogId;
    }

    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Listeners are read at click time, so they can be set before or after the dialog is shown.
     */
    public void setOnLeftClickListener(View.OnClickListener onclickListener){
        this.leftOnClickListener=onclickListener;
    }
    public void setOnRightClickListener(View.OnClickListener onclickListener){
        this.rightOnclickListener=onclickListener;
    }
}
