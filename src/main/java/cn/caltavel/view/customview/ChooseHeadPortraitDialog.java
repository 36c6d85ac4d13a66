/*
 * Bottom-anchored dialog with three choices: take a photo, pick from the image library, or cancel.
 * It reports the pick to a DialogClickListener as a PhotoFromType. The constructor sets up the
 * window and the content view, then wires all three TextViews to this dialog's single onClick,
 * which maps the tapped view to a callback and then dismisses.
 */
package cn.caltavel.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.util.DensityUtils;

public class ChooseHeadPortraitDialog extends Dialog implements View.OnClickListener {

    private TextView tvCatchPhoto, tvImgLib, tvCancle;

    public ChooseHeadPortraitDialog(Context context) {
        this(context, R.style.ShareDialog);
    }

    private ChooseHeadPortraitDialog(Context context, int theme) {
        super(context, theme);
        initDialog();
    }

    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        // Gravity BOTTOM with a WRAP_CONTENT height keeps the sheet on the bottom edge at its
        // content's height, with its width taken from DensityUtils.getWidthPx().
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        windowparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowparams.width = DensityUtils.getWidthPx();
        window.setAttributes(windowparams);

        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_head_portrait_layout, null);
        tvCatchPhoto = (TextView) view.findViewById(R.id.tv_catch_photo);
        tvImgLib = (TextView) view.findViewById(R.id.tv_img_lib);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        setListener();
    }

    private void setListener() {
        tvCatchPhoto.setOnClickListener(this);
        tvImgLib.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Cancel is matched by view id and the camera option by object identity; every other
            // view that reaches here counts as IMAGE_LIB.
            if (v.getId() == R.id.tv_cancle)
                listener.onCancle();
            else {
                if (v == tvCatchPhoto)
                    listener.onSure(PhotoFromType.CATCH_PHOTO);
                else
                    listener.onSure(PhotoFromType.IMAGE_LIB);
            }
            // Dismissal sits inside the null check, so while no listener is set a tap on any
            // option leaves the dialog open.
            dismiss();
        }
    }


    private DialogClickListener listener;

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void onSure(PhotoFromType FromType);

        void onCancle();
    }

    public enum PhotoFromType {
        CATCH_PHOTO, IMAGE_LIB;
    }
}
