/*
 * Shows a modal dialog with a title, a message and up to two buttons, built from the strings that
 * newInstance packs into the fragment arguments. onCreateDialog strips the window title and blocks
 * closing by an outside touch, then onCreateView inflates the layout and fills it from those
 * arguments. Each button first dismisses the dialog, then calls the listener set through
 * setOnLeftClickListener or setOnRightClickListener, if there is one. setTitle and setContent only
 * change text once onCreateView has run.
 */
package com.taldeza.dv.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolix.base.R;

public class Dialogfrag extends DialogFragment {
	public static final String TAG = "Dialogfrag";
	/**
	 * Stays -1 until setDialogId is called.
	 */
	private int dialogId = -1;
	private Handler mHandler;
	private View.OnClickListener rightOnclickListener;
	private View.OnClickListener leftOnClickListener;
	
	private TextView tvTitle;
	private TextView tvContent;
	private Button leftBtn;
	private Button rightBtn;
	private LinearLayout btnLayout;

	private String leftBtnName;
	private String rightBtnName;

	/**
	 * The bundle keys here must match the ones onCreateView reads. The strings live in the
	 * arguments, so a fragment the system re-creates still has them.
	 */
	public static Dialogfrag newInstance(String title,String content, String leftBtnName, String rightBtnName) {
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
		// Window features must be requested before content is set, which this hook does. The title
		// is shown through tvTitle instead.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.wifi_go_system_set, container,
				false);
		Bundle args = getArguments();

		tvTitle = v.findViewById(R.id.tvDialogTitle);
		tvContent = v.findViewById(R.id.content);
		leftBtn = v.findViewById(R.id.leftBtn);
		rightBtn = v.findViewById(R.id.rightBtn);
		btnLayout = v.findViewById(R.id.btnLayout);

		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes on a click even when no listener is set.
				dismiss();
				if (null != leftOnClickListener) {
					leftOnClickListener.onClick(v);
				}
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (null != rightOnclickListener) {
					rightOnclickListener.onClick(v);
				}
			}
		});

		tvContent.setText(args.getString("content"));
		leftBtnName = args.getString("leftBtnName");
		rightBtnName = args.getString("rightBtnName");

		// A null or empty name hides its button.
		if (TextUtils.isEmpty(leftBtnName)) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(rightBtnName)) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
		}
		// For example, newInstance(t, c, null, "") hides both buttons, so the whole bar is hidden
		// and only text remains.
		if (leftBtn.getVisibility() == View.GONE
				&& rightBtn.getVisibility() == View.GONE) {
			btnLayout.setVisibility(View.GONE);
		} else {
			btnLayout.setVisibility(View.VISIBLE);
		}
		tvTitle.setText(args.getString("title"));
		leftBtn.setText(leftBtnName);
		rightBtn.setText(rightBtnName);
		return v;
	}

	/**
	 * Before onCreateView the view fields are null and the call does nothing. The text is not
	 * saved to the arguments, so a re-created view shows the argument content again.
	 */
	public void setContent(String content) {
		if (tvContent != null)
			tvContent.setText(content);
	}

	public void setTitle(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public int getDialogId() {
		return dialogId;
	}

	public void setDialogId(int dialogId) {
		this.dialogId = dialogId;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	public void setOnLeftClickListener(View.OnClickListener leftListener) {
		leftOnClickListener = leftListener;
	}
	
	public void setOnRightClickListener(View.OnClickListener rightListener) {
		rightOnclickListener = rightListener;
	}
}
