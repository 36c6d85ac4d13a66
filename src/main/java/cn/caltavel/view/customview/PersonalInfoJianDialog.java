/*
 * Lets the user edit a personal introduction in a one-field dialog, prefilled with the current
 * text, and returns the entry through DialogClickListener.onSure. Cancel always dismisses and then
 * tells the listener if there is one. Confirm refuses an empty field with a short toast and keeps
 * the dialog open, otherwise it dismisses and passes the text on.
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
 * @描述 个人信息页面的设置弹窗：修改简介
 */
public class PersonalInfoJianDialog extends Dialog implements View.OnClickListener {

    private String defaultStr;
    private TextView tv_nameFor;
    private EditText etNick;
    private TextView tvCancle, tvSure;

    public PersonalInfoJianDialog(Context context, String defaultStr) {
        this(context, R.style.CustomDialog, defaultStr);
    }

    private PersonalInfoJianDialog(Context context, int theme, String defaultStr) {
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
        // The layout is shared with the nickname and signature dialogs, so this label and hint are
        // what make it an introduction editor.
        tv_nameFor.setText("简介:");
        etNick.setHint("请输入个人简介");
        // Only a non-null, non-zero-length default is copied in, otherwise the hint stays visible.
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
            // When no listener has been set, a confirm tap is ignored entirely: the dialog stays
            // open and no toast appears.
            if (listener != null) {
                // Only zero-length input is rejected, so a value made only of spaces is accepted
                // and passed on untrimmed.
                if (TextUtils.isEmpty(etNick.getText().toString())) {
                    ToastUtils.toastshort("请输入简介");
                } else {
                    // Dismissing before the callback means onSure always runs after the dialog has
                    // closed.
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
