/*
 * Pairs each inflated row View with a holder stored in its tag, so a recycled row hands back its
 * holder together with the child lookups already cached in mViews. Every row passed to get must
 * have been created here, or the tag is not a ViewHolder.
 */
package cn.caltavel.view.customview.custome;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用行ViewHolder：行View复用，子View按id缓存
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // parent supplies the layout params while attachToRoot is false, because the AdapterView
        // attaches the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 有可复用的行就取回它的ViewHolder，否则新建一行
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is not used here; a reused row keeps the layout it was first inflated with.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过id取子View，第一次查找后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so later calls search for it again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
