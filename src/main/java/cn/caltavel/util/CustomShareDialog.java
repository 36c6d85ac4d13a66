/*
 * A bottom-anchored, cancelable dialog that shows one button per share target plus a cancel
 * button, and reports each tap to a single DialogClickListener. The constructor sets the window
 * gravity, height and width, inflates the layout and wires every button to onClick. A tap is only
 * acted on once a listener has been set; the dialog then calls onCancle, or onSure with a
 * TypeInterface.ShareType value, and dismisses itself.
 */
package cn.caltavel.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.common.TypeInterface;

/**
 * 自定义一个分享dialog
 */
public class CustomShareDialog extends Dialog implements View.OnClickListener {
    /**
     * 按钮点击的listener
     */
    private DialogClickListener listener;

    /**
     * Bound once in initDialog from the inflated layout; onClick compares the clicked view against
     * these references.
     */
    private TextView tvSina,tvQQFriends,tvQQZone,tvFriends,tvWeChat,tvCopy,tvCancle;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    public CustomShareDialog(Context context) {
        this(context, R.style.ShareDialog);
    }

    /**
     * Private, so every instance gets R.style.ShareDialog through the public constructor.
     */
    private CustomShareDialog(Context context, int theme) {
        super(context, theme);
        initDialog();
    }

    private void initDialog() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // Window attributes are applied before setContentView; the width comes from
        // DensityUtils.getWidthPx and the height wraps the content.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl     = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view =   window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        //设置dialog宽度为屏幕宽度
        wl.height           = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width            = DensityUtils.getWidthPx();

        window.setAttributes(wl);
        // The decor view reference is replaced by the inflated layout, which becomes the dialog's
        // content.
        view=   LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_paltform_list_layout,null);
        tvQQFriends = (TextView) view.findViewById(R.id.tv_qq_friend);
        tvQQZone = (TextView) view.findViewById(R.id.tv_qq_zone);
        tvFriends = (TextView) view.findViewById(R.id.tv_friends);
        tvWeChat = (TextView) view.findViewById(R.id.tv_wechat);
        tvSina = (TextView) view.findViewById(R.id.tv_sina);
        tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        tvCancle  = (TextView) view.findViewById(R.id.tv_cancle);

        this.setContentView(view);
        setListener();
    }

    private void setListener() {
        tvQQFriends.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvQQZone.setOnClickListener(this);
        tvFriends.setOnClickListener(this);
        tvWeChat.setOnClickListener(this);
        tvSina.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    /**
     * With no listener set, taps do nothing and the dialog stays open. Cancel is matched by id and
     * the others by reference; any view not matched falls through to COPY, so a new button needs
     * its own branch before the else.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if(v.getId()== R.id.tv_cancle){
                listener.onCancle();
            }else if(v==tvQQFriends){
                listener.onSure(TypeInterface.ShareType.QQ_FRIEND);
            }else if(v==tvQQZone){
                listener.onSure(TypeInterface.ShareType.QQ_ZONE);
            }else if(v==tvFriends){
                listener.onSure(TypeInterface.ShareType.FRIENDS);
            }else if(v==tvWeChat){
                listener.onSure(TypeInterface.ShareType.WECHAT);
            }else if(v==tvSina){
                listener.onSure(TypeInterface.ShareType.SINA);
            }else{
                listener.onSure(TypeInterface.ShareType.COPY);
            }
            this.dismiss();
        }
    }

    /**
     * 设置按钮点击的回调
     */
    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    // 自定义的回调接口
    public interface DialogClickListener {
        void onCancle();
        void onSure(String type);
    }
}
