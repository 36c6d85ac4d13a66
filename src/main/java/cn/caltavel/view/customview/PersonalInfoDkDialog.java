/*
 * Lets the user edit a nickname in a one-field dialog, prefilled with the current value, and hands
 * the entered text to DialogClickListener.onSure. Cancel always dismisses and then notifies the
 * listener if one is set. Confirm first checks that the field is not empty: if it is, a short
 * toast is shown and the dialog stays open.
 */
package cn.caltavel.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.util.ToastUtils;

/**
 * @描述 个人信息页面的设置弹窗：修改昵称
 */
public class PersonalInfoDkDialog extends Dialog implements View.OnClickListener {

    private String defaultStr;
    private TextView tv_nameFor;
    private EditText etNick;
    private TextView tvCancle, tvSure;

    public PersonalInfoDkDialog(Context context, String defaultStr) {
        this(context, R.style.CustomDialog, defaultStr);
    }

    private PersonalInfoDkDialog(Context context, int theme, String defaultStr) {
        super(context, theme);
        this.defaultStr = defaultStr;
        initDialog();
    }

    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_person_info_nick_setting_layout, null);
        tvCancle =(TextView) view.findViewById(R.id.tv_cancle);
        tvSure =(TextView) view.findViewById(R.id.tv_sure);
        etNick = (EditText) view.findViewById(R.id.et_nick);
        tv_nameFor = (TextView) view.findViewById(R.id.tv_nameFor);
        // The same layout also backs the signature and introduction dialogs, so the label and hint
        // that make it a nickname editor are set here in code.
        tv_nameFor.setText("昵称:");
        etNick.setHint("请输入昵称");
        // A null or zero-length default leaves the field empty so the hint shows instead.
        if (!TextUtils.isEmpty(defaultStr))
            etNick.setText(defaultStr);
        setContentView(view);
        setListener();
    }

    private void setListener() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            dismiss();
            if (listener != null)
                listener.onCancle();
        } else {
            // With no listener set, confirm does nothing at all: no check, no toast and no
            // dismissal.
            if (listener != null) {
                // TextUtils.isEmpty only tests for zero length, so input of just spaces passes and
                // is returned exactly as typed, untrimmed.
                if (TextUtils.isEmpty(etNick.getText().toString())) {
                    ToastUtils.toastshort("请输入昵称");
                } else {
                    // The dialog closes before onSure runs, so the listener works with a dialog
                    // that is already dismissed.
                    dismiss();
                    listener.onSure(etNick.getText().toString());
                }
            }
        }
    }


    private DialogClickListener listener;

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void onCancle();

        void onSure(String content);
    }
}
