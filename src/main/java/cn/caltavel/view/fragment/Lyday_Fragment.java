/*
 * Loads pages of orders through OrderManager.queryTodayOrder into todayVo_data, which one
 * OrderGoodsAdapter built in initView displays. Each onResume and each pull-to-refresh reloads
 * page 1, while load-more asks for the page in nextPage. All of these wait 2000 ms through
 * mHandler. The callback replaces or appends to the list, advances nextPage, and toggles
 * tv_nodata.
 */
package cn.caltavel.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.OrderTodayVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.view.adapter.OrderGoodsAdapter;
import cn.caltavel.view.xList.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日课表
 * 
 */
public class Lyday_Fragment extends Fragment implements XListView.IXListViewListener {

	private XListView listView;
	private ImageView tv_nodata;
	private OrderGoodsAdapter adapter;
	private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
	private int nextPage = 1;
	private Handler mHandler = new Handler();
	private List<OrderTodayVo.OrderNoData> todayVo_data = new ArrayList<>();
	/**
	 * Scratch list reused for each later page; it is cleared before every use.
	 */
	private List<OrderTodayVo.OrderNoData> temp = new ArrayList<>();

	public static Fragment newInstance() {
		return new Lyday_Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View v = inflater.inflate(R.layout.fragment_order, container, false);
		initView(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
			// Resetting makes the page-1 result replace the list instead of appending to it.
			nextPage = 1;
			loadOrderData("1");
	}

	private void initView(View v) {
		// Built once over todayVo_data; later loads change that list in place and notify this
		// adapter, with no rebinding.
		adapter = new OrderGoodsAdapter(getActivity(), todayVo_data);
		listView = (XListView) v.findViewById(R.id.content_view);
		tv_nodata = (ImageView) v.findViewById(R.id.tv_nodata);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 * 
	 * @param page 页码
	 */
	private void loadOrderData(String page) {
		OrderCoachBean bean = new OrderCoachBean();
		bean.access_token = App.access_token;
		// Only token, uid and page are set; the other fields of the bean keep their defaults.
		bean.uid = userInfoData.id;
		bean.page = page;
		OrderManager.getInstance().queryTodayOrder(bean,
				new CommonCallback<OrderTodayVo>() {
					@Override
					public void onResult(boolean isSuccess, OrderTodayVo orderTodayVo) {
						if (isSuccess) {
							tv_nodata.setVisibility(View.GONE);
							if (orderTodayVo != null && orderTodayVo.data != null) {
								// nextPage advances whenever data is present, even if datalist is
								// empty, so the next load-more moves on to the following page. For
								// example, after page 1 loads, load-more requests "2".
								if (nextPage == 1) {
									todayVo_data.clear();
									todayVo_data.addAll(orderTodayVo.data.datalist);
									adapter.notifyDataSetChanged();
									nextPage++;
								} else {
									// Later pages are appended. temp holds that page before it is
									// copied in.
									temp.clear();
									temp.addAll(orderTodayVo.data.datalist);
									todayVo_data.addAll(temp);
									adapter.notifyDataSetChanged();
									nextPage++;
								}
							}
						} else {
							// tv_nodata shows only after a failed load that leaves the list empty.
							// A successful load hides it.
							if (todayVo_data.size() == 0) {
								tv_nodata.setVisibility(View.VISIBLE);
							} else {
								tv_nodata.setVisibility(View.GONE);
							}
						}
					}
				});

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				nextPage = 1;
				loadOrderData("1");
				// Called as soon as loadOrderData returns, not when its callback arrives.
				listView.stopRefresh();
			}
		}, 2000);

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadOrderData(String.valueOf(nextPage));
				// This notify runs right after the load starts, before the callback's own notify
				// for the new page.
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
			}
		}, 2000);
	}

}
