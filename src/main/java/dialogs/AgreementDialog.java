/*
 * Shows a dialog built from the dialog_agreement layout: its title and two button labels come from
 * the arguments, and its four clickable views call the listeners set on the public fields. Nothing
 * here dismisses the dialog, so closing it is left to those listeners.
 */
package dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

/**
 * The first-run dialog: privacy policy and user agreement links, decline and agree buttons.
 */
public class AgreementDialog extends DialogFragment {
    /**
     * All four are read in onCreateView, so they must be assigned before the view is created; a
     * null one leaves its view with no click action.
     */
    public View.OnClickListener policyClickListener;
    public View.OnClickListener agreementClickListener;
    public View.OnClickListener cancelClickListener;
    public View.OnClickListener agreeClickListener;

    public static AgreementDialog newInstance(String title, String cancelText, String agreeText) {
        AgreementDialog dialog = new AgreementDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancel", cancelText);
        args.putString("agree", agreeText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside do not close the dialog, so the user must answer with one
        // of the buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getArguments().getString("title"));
        bind(view, R.id.tv_policy, null, policyClickListener);
        bind(view, R.id.tv_agreement, null, agreementClickListener);
        bind(view, R.id.btn_cancel, getArguments().getString("cancel"), cancelClickListener);
        bind(view, R.id.btn_agree, getArguments().getString("agree"), agreeClickListener);
        return view;
    }

    private static void bind(View root, int id, String text, View.OnClickListener listener) {
        TextView view = root.findViewById(id);
        // A null text keeps what the layout already set, which is how the policy and agreement
        // views keep their layout text.
        if (text != null) {
            view.setText(text);
        }
        view.setOnClickListener(listener);
    }
}
