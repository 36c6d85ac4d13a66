/*
 * Shows a paged list of finished orders, loaded through OrderManager into detailDatas and shown by
 * a FinishGoodsAdapter. Each onResume and each pull-to-refresh reloads page 1, while load-more
 * asks for the page held in nextPage. The query callback replaces or appends to detailDatas and
 * advances nextPage. It shows tv_nodata only when a load fails while the list is empty. Refresh
 * and load-more both wait 2000 ms through mHandler before loading.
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
import cn.caltavel.business.vo.OrderDetailVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.AppConKey;
import cn.caltavel.view.adapter.FinishGoodsAdapter;
import cn.caltavel.view.xList.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单
 * 
 */
public class Lycmp_Fragment extends Fragment implements XListView.IXListViewListener {

	private XListView listView;
	private ImageView tv_nodata;
	private FinishGoodsAdapter adapter;
	/**
	 * Read once when the fragment is constructed and reused for every query's uid.
	 */
	private UserInfoData userInfoData = UserInfoManager.getInstance()
			.getLoginData();
	private List<OrderDetailVo.DetailData> detailDatas = new ArrayList<OrderDetailVo.DetailData>();
	/**
	 * Page for the next load-more; while it is 1, the next result replaces the list instead of
	 * appending.
	 */
	private int nextPage = 1;
	private Handler mHandler = new Handler();

	public static Fragment newInstance() {
		return new Lycmp_Fragment();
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
		
			// Resetting here makes the page-1 result replace the list rather than append to it.
			nextPage = 1;
			// 默认刷新数据
			loadOrderData("1");
		
		

	}

	private void initView(View v) {
		listView = (XListView) v.findViewById(R.id.content_view);
		tv_nodata = (ImageView) v.findViewById(R.id.tv_nodata);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

	}

	/**
	 * 加载数据
	 * 
	 * @param page 页码
	 */
	private void loadOrderData(String page) {

		// A new adapter over the same detailDatas list is built and set on every load, so the list
		// view is rebound each time.
		adapter = new FinishGoodsAdapter(getActivity(), detailDatas, "已完成",
				"0");
		listView.setAdapter(adapter);
		OrderCoachBean bean = new OrderCoachBean();
		bean.access_token = App.access_token;
		bean.uid = userInfoData.id;
		// Limits the query to the finished state; the fields below are sent as empty strings.
		bean.state_id = AppConKey.ORDER_STATE_FINISH_ID;
		bean.page = page;
		bean.year = "";
		bean.month = "";
		bean.teaching_state = "";
		bean.lessons_state = "";
		OrderManager.getInstance().queryCoachOrder(bean,
				new CommonCallback<OrderDetailVo>() {
					@Override
					public void onResult(boolean isSuccess,
							OrderDetailVo orderDetailVo) {
						// Hidden first, so a successful load never leaves it showing.
						tv_nodata.setVisibility(View.GONE);
						if (isSuccess) {
							// A missing or empty page changes nothing and leaves nextPage as it
							// is, so the next load-more asks for the same page.
							if (orderDetailVo != null
									&& orderDetailVo.data != null
									&& !orderDetailVo.data.datalist.isEmpty()) {
								// Page 1 replaces the list and later pages append. nextPage then
								// names the next page: after page 1 loads, load-more asks for "2".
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
							// On failure, tv_nodata shows only if nothing was loaded before;
							// earlier pages stay on screen otherwise.
							if (detailDatas.size() == 0) {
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
		// nextPage is read when the delay ends, not when the pull happens.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, after pages 1 and 2 have loaded, nextPage is 3 and this requests
				// "3".
				loadOrderData(String.valueOf(nextPage));
				listView.stopLoadMore();
			}
		}, 2000);
	}

}
