/*
 * Shows a title and up to two buttons in a themed dialog and forwards the tapped button to an
 * optional DialogClickListener. The texts are stored in the constructor before initDialog runs,
 * because initDialog reads them to fill the views and to decide which buttons are shown.
 */
package cn.caltavel.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.caltavel.R;

/**
 * @描述 带标题和左右按钮的提示弹窗，按钮文字为空时隐藏该按钮
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private String title, leftText, rightText;
    private TextView tvTitle, tvCancle, tvSure;

    public CustomDialog(Context context, String title, String leftBtn, String rightBtn) {
        this(context, R.style.CustomDialog, title, leftBtn, rightBtn);
    }

    private CustomDialog(Context context, int theme, String title, String leftBtn, String rightBtn) {
        super(context, theme);
        this.title = title;
        this.leftText = leftBtn;
        this.rightText = rightBtn;
        initDialog();
    }

    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.call_custom_service_dialog_layout, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        // TextUtils.isEmpty is true only for null or zero length, so either of those hides the
        // button, while text made only of spaces still shows it.
        if (TextUtils.isEmpty(leftText)) {
            tvCancle.setVisibility(View.GONE);

        }
        if (TextUtils.isEmpty(rightText)) {
            tvSure.setVisibility(View.GONE);

        }

        tvTitle.setText(title);
        tvCancle.setText(leftText);
        tvSure.setText(rightText);
        setContentView(view);
        setListener();
    }

    private void setListener() {
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog is already closed when a callback runs, and it
        // closes even when no listener is set.
        dismiss();
        // Any tap that is not on tv_cancle is treated as confirm.
        if (v.getId() == R.id.tv_cancle) {
            if (listener != null)
                listener.onCancle();
        } else {
            if (listener != null)
                listener.onSure();
        }
    }


    private DialogClickListener listener;

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void onCancle();

        void onSure();
    }
}
