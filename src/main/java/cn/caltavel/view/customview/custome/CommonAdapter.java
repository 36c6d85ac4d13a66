/*
 * Base adapter that serves rows from a list. getView reuses or inflates the row through
 * ViewHolder, then calls the subclass's convert with the holder, item and position.
 */
package cn.caltavel.view.customview.custome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需在convert中把item绑定到行上
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private int mItemLayoutId;

    /**
     * mDatas is kept by reference, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, since the count is read straight from it.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder helper = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        // convert also runs for recycled rows, so it must set every view it uses, or values left
        // from an earlier item stay visible.
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
