/*
 * Shows an AlertDialog with two stacked date pickers, each under its own title, both starting at
 * the same date. The dialog acts as the listener for both buttons. On the positive button it reads
 * the start picker and then the end picker and passes both dates to the listener in a single call.
 * The negative button only lets the dialog close. The two dates are passed exactly as chosen,
 * whatever their order.
 */
package cn.caltavel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 同时选择开始和结束日期的弹窗，isDayVisible 为 false 时只选年月
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePicker_start;
    private final DatePicker mDatePicker_end;
    /**
     * May be null, in which case the positive button just closes the dialog.
     */
    private final OnDateSetListener mCallBack;

    /**
     * 确定时回调两个日期，月份从0开始
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;

        // Both buttons share this dialog as their listener, so onClick tells them apart by the
        // which argument.
        setButton(BUTTON_POSITIVE, "确 定", this);
        setButton(BUTTON_NEGATIVE, "取 消", this);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker_start = addPicker(context, layout, "开始日期", year, monthOfYear, dayOfMonth, isDayVisible);
        mDatePicker_end = addPicker(context, layout, "结束日期", year, monthOfYear, dayOfMonth, isDayVisible);
        setView(layout);
    }

    /**
     * 滚轮样式的日期选择器，不显示日历
     */
    private DatePicker addPicker(Context context, LinearLayout layout, String title, int year, int monthOfYear,
                                 int dayOfMonth, boolean isDayVisible) {
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setPadding(30, 20, 30, 0);
        layout.addView(tvTitle);

        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        // No change listener is attached; the values are read only when the positive button is
        // pressed. monthOfYear is zero-based, like the picker's own months.
        picker.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            // 隐藏"日"的滚轮
            View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        layout.addView(picker);
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus makes a picker commit a value still being typed into one of its
            // fields, before getYear, getMonth and getDayOfMonth read it.
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(),
                    mDatePicker_end.getMonth(), mDatePicker_end.getDayOfMonth());
        }
    }
}
