/*
 * Shows toasts through one shared Toast built from the application context, setting its duration
 * and text on each call, so every call reuses that single instance.
 */
package cn.caltavel.util;

import android.text.TextUtils;
import android.widget.Toast;

import cn.caltavel.App;

public class ToastUtils {

    private static Toast toast = Toast.makeText( App.getApplictionContext(), "", Toast.LENGTH_SHORT);

    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void toastLong(String content) {
        if(!TextUtils.isEmpty(content)){
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(content);
            toast.show();
        }

    }

    public static void toastLong(int strRid) {
        toastLong(App.getApplictionContext().getString(strRid));
    }

    /**
     * Null or empty text is ignored; the int overloads resolve the string resource first and then
     * apply the same rule.
     */
    public static void toastshort(String content) {
        if(!TextUtils.isEmpty(content)){
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        }

    }

    public static void toastShort(int strRid) {
        toastshort(App.getApplictionContext().getString(strRid));
    }

}
