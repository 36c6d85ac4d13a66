/*
 * Shows the logged-in user's teaching schedule as a grid of days by time slots and lets the user
 * switch single slots on or off. loadData calls getTimeData, which requests the slot header titles
 * through OrderManager.queryCoachTime and then calls getList. getList builds the list adapter over
 * firstDatas and calls queryList, which fetches the rows for the date given by
 * DataString.YearData(). Tapping a slot cell calls add or del, and a successful call runs
 * queryList again, so cell text and colour always come from the server's latest answer. The header
 * request and the row request are both asynchronous and independent, so their responses can arrive
 * in either order.
 */
package cn.caltavel.view.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.AddorDelBean;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.OrderZhiVo;
import cn.caltavel.business.vo.TeachiVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.util.DataString;
import cn.caltavel.util.Lunar;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudyWaitingActivity extends BaseActivity {


    /**
     * tv_m1 to tv_m5 show the slot titles from queryCoachTime. tv_year, week, tv_num and tv_zheng
     * show today's date parts and are set once in initView.
     */
    private TextView tv_right, tv_m1, tv_m2, tv_m3, tv_m4, tv_m5, te1, te2, te3, te4, te5, tv_months, tv_year, week
            ,tv_num,tv_zheng;
    private ListView lv_teaching;
    private ImageView iv_left, iv_right;
    /**
     * Holds the latest header response. It is cleared and refilled on each successful
     * queryCoachTime, so its size decides how many strTitle entries are written.
     */
    private List<TeachiVo.TeaData> teaData = new ArrayList<TeachiVo.TeaData>();
    /**
     * Backs the list adapter. queryList refills this same list in place with clear and addAll,
     * then notifies the adapter that was built over it.
     */
    private List<OrderZhiVo.FirstData> firstDatas = new ArrayList<OrderZhiVo.FirstData>();
    /**
     * One title per header cell. Index i takes teaData.get(i).title and feeds tv_m(i+1).
     */
    private String strTitle[] = new String[5];
    /**
     * Toggle flags for the six slot columns, all starting false; only isclickf is set explicitly,
     * the rest take Java's default. Each flag is one field for its whole column, not one per row.
     */
    private boolean isclicka, isclickb, isclickc, isclickd, isclicke, isclickf = false;
    /**
     * Read once when the activity is constructed. Its id is sent as uid in every request this
     * screen makes.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    /**
     * Created in getList. queryList's callback calls notifyDataSetChanged on it, so getList must
     * assign it before calling queryList.
     */
    private BaseAdapter adapter;

    @Override
    protected int createContentView() {
        return R.layout.ac_study_wait_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("教学排期");
        tv_right = (TextView) findViewById(R.id.tv_right_text);
        tv_right.setText("修改");
        // The right-hand text is set but INVISIBLE, so it keeps its place in the title bar without
        // showing or taking taps.
        tv_right.setVisibility(View.INVISIBLE);
        tv_m1 = (TextView) findViewById(R.id.tv_m1);
        tv_m2 = (TextView) findViewById(R.id.tv_m2);
        tv_m3 = (TextView) findViewById(R.id.tv_m3);
        tv_m4 = (TextView) findViewById(R.id.tv_m4);
        tv_m5 = (TextView) findViewById(R.id.tv_m5);
        te1 = (TextView) findViewById(R.id.te1);
        te2 = (TextView) findViewById(R.id.te2);
        te3 = (TextView) findViewById(R.id.te3);
        te4 = (TextView) findViewById(R.id.te4);
        te5 = (TextView) findViewById(R.id.te5);
        tv_months = (TextView) findViewById(R.id.tv_months);
        tv_year = (TextView) findViewById(R.id.tv_year);
        week = (TextView) findViewById(R.id.week);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_zheng = (TextView) findViewById(R.id.tv_zheng);
        lv_teaching = (ListView) findViewById(R.id.lv_teaching);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The date header is filled once here from the current date and its lunar form, separately
        // from the network data.
        tv_year.setText(DataString.TetleData());
        week.setText("星期" + DataString.WeekData());
        tv_num.setText(DataString.DayData());
        tv_zheng.setText(Lunar.getNong());
    }

    @Override
    protected void loadData() {
        // This is the only entry into the network flow: headers first, then the adapter and rows.
        getTimeData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the back image from BaseActivity is handled; taps on any other view are ignored
        // here.
        if (v == ivBack) {
            onBackPressed();
        }
    }

    /**
     * Sends the user id and App.access_token to get the slot titles, then starts the row loading
     * without waiting for that answer.
     */
    private void getTimeData() {
        UidBean bean = new UidBean();
        bean.uid = userInfoData.id;
        bean.access_token = App.access_token;
        OrderManager.getInstance().queryCoachTime(bean, new CommonCallback<TeachiVo>() {
            @Override
            public void onResult(boolean isSuccess, TeachiVo teachiVo) {
                if (isSuccess) {
                    if (teachiVo != null) {
                        if (teachiVo.data != null) {
                            teaData.clear();
                            teaData.addAll(teachiVo.data);
                            // Each pass stores one title and rewrites all five header cells. After
                            // the last pass, every title in the response is shown. For example,
                            // with three items strTitle[0..2] are updated, while strTitle[3] and
                            // strTitle[4] keep whatever they held before.
                            for (int i = 0; i < teaData.size(); i++) {
                                strTitle[i] = teaData.get(i).title;
                                tv_m1.setText(strTitle[0]);
                                tv_m2.setText(strTitle[1]);
                                tv_m3.setText(strTitle[2]);
                                tv_m4.setText(strTitle[3]);
                                tv_m5.setText(strTitle[4]);
                            }
                        }
                    }
                } else {
                    // The "" + prefix turns a null msg into the text "null" instead of passing
                    // null to the toast.
                    ToastUtils.toastshort("" +teachiVo.msg);
                }

            }
        });
        // Runs right after the request is queued, not inside the callback, so rows can load before
        // the headers arrive.
        getList();
    }


    /**
     * Writes a weekday label into a row's view. Row 0 is today, and each later row is the next
     * day. For example, if DataString.WeekData() returns "三" (index 2), "一" and "二" are appended
     * and the first two entries removed, giving 三四五六天一二. Position 0 then shows 星期三 and position 3
     * shows 星期六. A position of 7 or more leaves the view's text unchanged.
     */
    public void setTextWeek(int position, View view) {
        // This also points the activity field tv_months at the row view being bound, so after
        // binding it refers to the last row drawn.
        tv_months = (TextView) view;
        ArrayList<String> weekdays = new ArrayList<>();
        weekdays.add("一");
        weekdays.add("二");
        weekdays.add("三");
        weekdays.add("四");
        weekdays.add("五");
        weekdays.add("六");
        // "天" is the entry for the seventh day. The rotation only happens when
        // DataString.WeekData() returns one of these exact strings; otherwise the list stays in
        // its original order.
        weekdays.add("天");
        // Rotate the list so that today's weekday comes first
        for (int i = 0;i<weekdays.size();i++){
            if(weekdays.get(i).equals(DataString.WeekData())){
                for (int t=0;t<i;t++){
                    weekdays.add(weekdays.size(),weekdays.get(t));
                }
                for (int a=0;a<i;a++){
                    weekdays.remove(0);
                }
                break;
            }
        }
        // This amounts to weekdays.get(position) for positions 0 to 6.
        for (int i = 0; i < weekdays.size(); i++) {
            if (position == i) {
                ((TextView) view).setText("星期"+weekdays.get(i));
            }
        }
    }

    /**
     * Requests the schedule rows for DataString.YearData() with the user id and token. On success
     * it replaces firstDatas and redraws the list. getList calls it first, and each successful add
     * or del calls it again.
     */
    private void queryList(){
        OrderCoachBean bean = new  OrderCoachBean();
        bean.uid = userInfoData.id;
        bean.access_token = App.access_token;
        bean.teaching_date = DataString.YearData();
        OrderManager.getInstance().queryOrderList(bean, new CommonCallback<OrderZhiVo>() {
            @Override
            public void onResult(boolean isSuccess, OrderZhiVo orderZhiVo) {
                if (isSuccess) {
                    if (orderZhiVo != null) {
                        firstDatas.clear();
                        // Rows are replaced wholesale, so a slot's text changes only when the
                        // server's answer changes.
                        firstDatas.addAll(orderZhiVo.data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toastshort("" + orderZhiVo.msg);
                }
            }
        });
    }


    /**
     * Creates the adapter that binds each FirstData row: six slot texts, a weekday label,
     * background colours, and a tap handler per cell. It then attaches the adapter and starts the
     * row query.
     */
    private void getList() {
        adapter = new CommonAdapter<OrderZhiVo.FirstData>(this, firstDatas, R.layout.m_item_jzjiao_layout) {
            @Override
            public void convert(ViewHolder helper, final OrderZhiVo.FirstData item, int position) {
                ((TextView) helper.getView(R.id.te1)).setText(item.teaching_1.value);
                ((TextView) helper.getView(R.id.te2)).setText(item.teaching_2.value);
                ((TextView) helper.getView(R.id.te3)).setText(item.teaching_3.value);
                ((TextView) helper.getView(R.id.te4)).setText(item.teaching_4.value);
                ((TextView) helper.getView(R.id.te5)).setText(item.teaching_5.value);
                ((TextView) helper.getView(R.id.te6)).setText(item.teaching_6.value);
                // The label comes only from the row's position, not from any date in the item, so
                // it assumes rows arrive in day order starting today.
                setTextWeek(position, helper.getView(R.id.tv_months));
                // Only te2 to te6 are coloured; te1 shows its text with whatever background the
                // item layout gives it.
                setColor(helper.getView(R.id.te2), item.teaching_2.value);
                setColor(helper.getView(R.id.te3), item.teaching_3.value);
                setColor(helper.getView(R.id.te4), item.teaching_4.value);
                setColor(helper.getView(R.id.te5), item.teaching_5.value);
                setColor(helper.getView(R.id.te6), item.teaching_6.value);
                ((TextView) helper.getView(R.id.te1)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first column decides by the shared isclicka flag, not by the cell's
                        // text. Any first tap in that column, in any row, adds a slot, and the
                        // next tap anywhere in that column deletes one.
                        if (!isclicka) {
                            add(item.teaching_1.teaching_date, item.teaching_1.start_time, item.teaching_1.end_time);
                            isclicka = true;
                        } else {
                            del(item.teaching_1.teaching_date, item.teaching_1.start_time, item.teaching_1.end_time);
                            isclicka = false;
                        }
                    }
                });
                ((TextView) helper.getView(R.id.te2)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按这一格现在的状态：执教的删除，没执教的添加
                        isclickb = "执教".equals(item.teaching_2.value);
                        // The current text decides: a cell reading "执教" gets deleted, any other
                        // gets added. Calling equals on the literal also treats a null value as
                        // not teaching. The same rule holds for te3 to te6.
                        if (!isclickb) {
                            add(item.teaching_2.teaching_date, item.teaching_2.start_time, item.teaching_2.end_time);
                            // This assignment is overwritten at the next tap, which recomputes the
                            // flag from the text. The cell itself changes only when queryList's
                            // refresh rebinds it.
                            isclickb = true;
                        } else {
                            del(item.teaching_2.teaching_date, item.teaching_2.start_time, item.teaching_2.end_time);
                            isclickb = false;
                        }
                    }
                });
                ((TextView) helper.getView(R.id.te3)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按这一格现在的状态：执教的删除，没执教的添加
                        isclickc = "执教".equals(item.teaching_3.value);
                        if (!isclickc) {
                            add(item.teaching_3.teaching_date, item.teaching_3.start_time, item.teaching_3.end_time);
                            isclickc = true;
                        } else {
                            del(item.teaching_3.teaching_date, item.teaching_3.start_time, item.teaching_3.end_time);
                            isclickc = false;
                        }
                    }
                });
                ((TextView) helper.getView(R.id.te4)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按这一格现在的状态：执教的删除，没执教的添加
                        isclickd = "执教".equals(item.teaching_4.value);
                        if (!isclickd) {
                            add(item.teaching_4.teaching_date, item.teaching_4.start_time, item.teaching_4.end_time);
                            isclickd = true;
                        } else {
                            del(item.teaching_4.teaching_date, item.teaching_4.start_time, item.teaching_4.end_time);
                            isclickd = false;
                        }
                    }
                });
                ((TextView) helper.getView(R.id.te5)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按这一格现在的状态：执教的删除，没执教的添加
                        isclicke = "执教".equals(item.teaching_5.value);
                        if (!isclicke) {
                            add(item.teaching_5.teaching_date, item.teaching_5.start_time, item.teaching_5.end_time);
                            isclicke = true;
                        } else {
                            del(item.teaching_5.teaching_date, item.teaching_5.start_time, item.teaching_5.end_time);
                            isclicke = false;
                        }
                    }
                });
                ((TextView) helper.getView(R.id.te6)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按这一格现在的状态：执教的删除，没执教的添加
                        isclickf = "执教".equals(item.teaching_6.value);
                        if (!isclickf) {
                            add(item.teaching_6.teaching_date, item.teaching_6.start_time, item.teaching_6.end_time);
                            isclickf = true;
                        } else {
                            del(item.teaching_6.teaching_date, item.teaching_6.start_time, item.teaching_6.end_time);
                            isclickf = false;
                        }
                    }
                });
            }

        };
        // Attached before queryList runs, so the adapter notified in queryList's callback is the
        // one the ListView shows.
        lv_teaching.setAdapter(adapter);
        queryList();
    }

    /**
     * An exact "执教" value gets the jiaoxue_zhi_img drawable as its background; any other value
     * gets the gray1 colour.
     */
    private void setColor(View view, String str) {
        if (str.equals("执教")) {
            Drawable btnDrawable = getApplicationContext().getResources().getDrawable(
                    R.drawable.jiaoxue_zhi_img);
            view.setBackgroundDrawable(btnDrawable);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.gray1));
        }
    }

    /**
     * Adds one teaching slot for the given date and time range. The progress dialog is shown
     * before the request and closed first thing in the callback, so it closes on success and
     * failure alike. On success the rows are queried again; the server message is toasted either
     * way.
     */
    private void add(String teachingDate, String start, String end) {
        showProgressDialog();
        AddorDelBean bean = new AddorDelBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        bean.teaching_date = teachingDate;
        bean.start_time = start;
        bean.end_time = end;
        OrderManager.getInstance().AddZhijiao(bean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                dismissDialog();
                if (isSuccess) {
                    // This refresh is what updates the tapped cell's text and colour; the toggle
                    // flags alone change nothing on screen.
                    queryList();
                    ToastUtils.toastshort("" + model.msg);

                } else {
                    ToastUtils.toastshort("" + model.msg);
                }
            }
        });
    }

    /**
     * Deletes one teaching slot through DelZhijiao. The dialog handling, refresh and toast are the
     * same as in add.
     */
    private void del(String teachingDate, String start, String end) {
        showProgressDialog();
        AddorDelBean bean = new AddorDelBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        bean.teaching_date = teachingDate;
        bean.start_time = start;
        bean.end_time = end;
        OrderManager.getInstance().DelZhijiao(bean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                dismissDialog();
                if (isSuccess) {
                    queryList();
                    ToastUtils.toastshort("" + model.msg);

                } else {
                    ToastUtils.toastshort("" + model.msg);
                }
            }
        });
    }
}
