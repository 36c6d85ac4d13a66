/*
 * Shows a coach's unfinished orders for one year and month in a pull-to-refresh, load-more list,
 * filtered by one of three tabs. The tabs, the month picker, onResume and onRefresh each set the
 * shared filter fields, reset nextPage to 1, clear detailDatas and then call loadOrderData for
 * page "1". onLoadMore asks for page nextPage with the same filters. loadOrderData sends the
 * filters through OrderManager, and its callback fills detailDatas, the one list the adapter
 * shows. Each onResume returns to the 未接单 tab and to the year and month from DataString.
 */
package cn.caltavel.view.fragment;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.OrderDetailVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.AppConKey;
import cn.caltavel.util.DataString;
import cn.caltavel.util.DoubleDatePickerDialog;
import cn.caltavel.view.adapter.FinishGoodsAdapter;
import cn.caltavel.view.xList.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 教练订单列表（未完成）
 */
public class Lynotcmp_Fragment extends Fragment implements XListView.IXListViewListener {

  /**
   * 模块中的ListView
   */
  private XListView listView;
  private RelativeLayout rl_myyear;
  private LinearLayout ll_year;
  //年份，月份
  private TextView tv_year;
  private TextView tv_month;

  private ImageView tv_nodata;
  private String year;
  private String month;
  /**
   * Read once, when the fragment object is built; its id is sent as uid on every query.
   */
  private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
  private LinearLayout ll_daibeike, ll_daishouke, ll_weijiedan;
  private FinishGoodsAdapter adapter;
  /**
   * The one list shared by every adapter that loadOrderData creates; loads and the reset paths
   * change it in place and never replace it.
   */
  private List<OrderDetailVo.DetailData> detailDatas = new ArrayList<>();
  /**
   * Page number for the next load-more; 1 also tells the callback to replace the list instead of
   * appending to it.
   */
  private int nextPage = 1;
  /**
   * Bound to the looper of the thread that builds the fragment; both delayed reloads run there.
   */
  private Handler mHandler = new Handler();

  /**
   * 查询参数 teaching_state
   */
  private String teach_str = "1";

  /**
   * 查询参数 lessons_state
   */
  private String lesson_str = "1";

  /**
   * 传给列表适配器的类型
   */
  private String scanType = "";

  /**
   * 2 代表未接单
   */
  private String receiving = "";

  private TextView tv_daibeike;
  private TextView tv_daishouke;
  private TextView tv_weijiedan;

  private boolean isLoading = true;

  public static Fragment newInstance() {
    return new Lynotcmp_Fragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Only sets the flag here; these lines add no menu items.
    setHasOptionsMenu(true);
    View v = inflater.inflate(R.layout.fragment_order, container, false);
    initView(v);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resetting here means each return to the screen loads a fresh page 1 instead of keeping
    // earlier pages.
    nextPage = 1;
    Resources resources = getActivity().getResources();
    ll_weijiedan.setBackgroundColor(getResources().getColor(R.color.text_color_8080));
    ll_daibeike.setBackgroundColor(Color.parseColor("#ffffff"));
    ll_daishouke.setBackgroundColor(Color.parseColor("#ffffff"));
    tv_daibeike.setTextColor(resources.getColor(R.color.text_color_3030));
    tv_weijiedan.setTextColor(resources.getColor(R.color.text_color_3030));
    tv_daishouke.setTextColor(resources.getColor(R.color.text_color_3030));
    // These four values match the 未接单 tab's click handler, so the screen always opens on that tab.
    teach_str = "1";
    lesson_str = "1";
    scanType = "3";
    receiving = "2";
    detailDatas.clear();
    // Overwrites any year and month picked earlier, so a picked month does not survive onResume.
    year = DataString.myGetYear();
    month = DataString.myGetMonth();
    loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
  }

  private void initView(View v) {
    listView = (XListView) v.findViewById(R.id.content_view);
    rl_myyear = (RelativeLayout) v.findViewById(R.id.rl_myyear);
    ll_year = (LinearLayout) v.findViewById(R.id.ll_year);
    tv_year = (TextView) v.findViewById(R.id.tv_year);
    tv_month = (TextView) v.findViewById(R.id.tv_month);
    tv_nodata = (ImageView) v.findViewById(R.id.tv_nodata);
    ll_daibeike = (LinearLayout) v.findViewById(R.id.ll_daibeike);
    ll_daishouke = (LinearLayout) v.findViewById(R.id.ll_daishouke);
    ll_weijiedan = (LinearLayout) v.findViewById(R.id.ll_weijiedan);
    tv_daishouke = (TextView) v.findViewById(R.id.tv_daishouke);
    tv_daibeike = (TextView) v.findViewById(R.id.tv_daibeike);
    tv_weijiedan = (TextView) v.findViewById(R.id.tv_weijiedan);

    // Turns on the footer that calls onLoadMore; this fragment is the listener for both refresh
    // and load-more.
    listView.setPullLoadEnable(true);
    listView.setXListViewListener(this);

    ll_year.setVisibility(View.VISIBLE);
    tv_year.setText(DataString.myGetYear());
    tv_month.setText(DataString.myGetMonth());

    // 选择年月后重新加载
    rl_myyear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        // The dialog opens on today's date, and only the start date it returns is used; the end
        // date is ignored.
        new DoubleDatePickerDialog(getActivity(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
            // DatePicker months run from 0, so picking January (0) shows and sends "1". The year
            // label gets a "年" suffix, but the year sent to the server does not.
            tv_year.setText(startYear + "年");
            tv_month.setText((startMonthOfYear + 1) + "");
            year = startYear + "";
            month = (startMonthOfYear + 1) + "";
            // The current tab's filters stay as they are; only year and month change before page 1
            // is reloaded.
            nextPage = 1;
            detailDatas.clear();
            loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
          }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false).show();
      }
    });
    // 待授课
    ll_daishouke.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Resources resources = getActivity().getResources();
        ll_daibeike.setBackgroundColor(Color.parseColor("#ffffff"));
        // The tapped tab gets the text_color_8080 background and the other two go white; all three
        // labels get text_color_3030 whatever is selected.
        ll_daishouke.setBackgroundColor(getResources().getColor(R.color.text_color_8080));
        ll_weijiedan.setBackgroundColor(Color.parseColor("#ffffff"));

        tv_daibeike.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_daishouke.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_weijiedan.setTextColor(resources.getColor(R.color.text_color_3030));

        // 待授课 sends teaching_state 1, lessons_state 1, receiving 1 and gives the adapter scanType
        // "0".
        teach_str = "1";
        receiving = "1";
        lesson_str = "1";
        scanType = "0";
        nextPage = 1;
        detailDatas.clear();
        loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
      }
    });

    // 待备课
    ll_daibeike.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Resources resources = getActivity().getResources();
        ll_daishouke.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_daibeike.setBackgroundColor(getResources().getColor(R.color.text_color_8080));
        ll_weijiedan.setBackgroundColor(Color.parseColor("#ffffff"));

        tv_daibeike.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_weijiedan.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_daishouke.setTextColor(resources.getColor(R.color.text_color_3030));

        lesson_str = "1";
        receiving = "1";
        // 待备课 differs from 待授课 only by teaching_state 2 and adapter scanType "1".
        teach_str = "2";
        scanType = "1";
        nextPage = 1;
        detailDatas.clear();
        loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
      }
    });
    // 未接单
    ll_weijiedan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Resources resources = getActivity().getResources();
        ll_weijiedan.setBackgroundColor(getResources().getColor(R.color.text_color_8080));
        ll_daibeike.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_daishouke.setBackgroundColor(Color.parseColor("#ffffff"));

        tv_daibeike.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_weijiedan.setTextColor(resources.getColor(R.color.text_color_3030));
        tv_daishouke.setTextColor(resources.getColor(R.color.text_color_3030));

        // 未接单 is the only tab with receiving "2"; it gives the adapter scanType "3".
        lesson_str = "1";
        teach_str = "1";
        scanType = "3";
        receiving = "2";
        nextPage = 1;
        detailDatas.clear();
        loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
      }
    });

  }

  /**
   * 加载教练订单列表
   *
   * @param page 第几页
   */
  public void loadOrderData(String page, String year, String month, String teaching_state, String lessons_state, String scanType, String receiving) {

    // A new adapter is built and attached on every call, page 1 and load-more alike. Each one
    // wraps the same detailDatas list, and the "未完成" label and scanType are passed only to the
    // adapter.
    adapter = new FinishGoodsAdapter(getActivity(), detailDatas, "未完成", scanType);
    listView.setAdapter(adapter);

    // scanType is not sent; the server sees the fixed state_id, the page, the year and month, and
    // the three state strings.
    OrderCoachBean bean = new OrderCoachBean();
    bean.access_token = App.access_token;
    bean.uid = userInfoData.id;
    bean.state_id = AppConKey.ORDER_STATE_NOT_ID;
    bean.page = page;
    bean.year = year;
    bean.month = month;
    bean.teaching_state = teaching_state;
    bean.lessons_state = lessons_state;
    bean.receiving = receiving;
    OrderManager.getInstance().queryCoachOrder(bean, new CommonCallback<OrderDetailVo>() {
      @Override
      public void onResult(boolean isSuccess, OrderDetailVo orderDetailVo) {
        // Hidden first, so a successful reply never shows the no-data image, even when the list
        // ends up empty.
        tv_nodata.setVisibility(View.GONE);
        if (isSuccess) {
          // A successful but empty page leaves the list and nextPage as they were, so a later
          // load-more asks for the same page number again.
          if (orderDetailVo != null && orderDetailVo.data != null && !orderDetailVo.data.datalist.isEmpty()) {
            // Page 1 replaces the list and later pages append. nextPage moves on only when a
            // non-empty page arrives, so after the first page it is 2 and the next load-more asks
            // for page "2".
            if (nextPage == 1) {
              detailDatas.clear();
              detailDatas.addAll(orderDetailVo.data.datalist);
              adapter.notifyDataSetChanged();
              nextPage++;
            } else {
              detailDatas.addAll(orderDetailVo.data.datalist);
              adapter.notifyDataSetChanged();
              nextPage++;
            }
          }

        } else {
          // After a failed request the image shows only when nothing has loaded yet; rows already
          // shown are kept.
          if (detailDatas.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
          } else {
            tv_nodata.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  @Override
  public void onRefresh() {
    // The reload runs after a 2000 ms delay, for the year and month picked in the dialog.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The same reset as the tab handlers, so the callback takes its replace branch.
        nextPage = 1;
        detailDatas.clear();
        loadOrderData("1", year, month, teach_str, lesson_str, scanType, receiving);
        // Called as soon as loadOrderData returns, not from the query callback.
        listView.stopRefresh();
      }
    }, 2000);
  }

  @Override
  public void onLoadMore() {
    // This requests page nextPage, which counts only the pages that came back non-empty.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Example: once page 1 has come back non-empty, nextPage is 2, so this asks for "2" and
        // appends the rows that come back.
        loadOrderData(String.valueOf(nextPage), year, month, teach_str, lesson_str, scanType, receiving);
        listView.stopLoadMore();
      }
    }, 2000);
  }

}
