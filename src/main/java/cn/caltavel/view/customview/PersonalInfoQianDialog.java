/*
 * Lets the user edit a personal signature in a one-field dialog, prefilled with the current value,
 * and reports the text through DialogClickListener.onSure. Cancel always dismisses and then
 * notifies any set listener. Confirm shows a short toast and stays open on an empty field;
 * otherwise it dismisses and forwards the text.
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
 * @描述 个人信息页面的设置弹窗：修改个性签名
 */
public class PersonalInfoQianDialog extends Dialog implements View.OnClickListener {

    private String defaultStr;
    private TextView tv_nameFor;
    private EditText etNick;
    private TextView tvCancle, tvSure;

    public PersonalInfoQianDialog(Context context, String defaultStr) {
        this(context, R.style.CustomDialog, defaultStr);
    }

    private PersonalInfoQianDialog(Context context, int theme, String defaultStr) {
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
        // This layout also serves the nickname and introduction dialogs, so the label and hint set
        // here turn it into a signature editor.
        tv_nameFor.setText("签名:");
        etNick.setHint("请输入个性签名");
        // A null or zero-length default is skipped, so the field starts empty and the hint shows.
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
            // Without a listener the confirm button has no effect: it shows no toast and does not
            // dismiss.
            if (listener != null) {
                // The check is for zero length only; whitespace-only input passes and reaches the
                // listener as typed.
                if (TextUtils.isEmpty(etNick.getText().toString())) {
                    ToastUtils.toastshort("请输入签名");
                } else {
                    // The dialog is closed first, so onSure runs after the dialog has been
                    // dismissed.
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
