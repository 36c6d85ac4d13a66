/*
 * Shows a paged, pull-to-refresh list of money records for the logged-in user. It has two modes,
 * chosen by the MY_MONEY_TYPE intent extra: income, when it equals SHOU_RU, or withdrawal for any
 * other value. initView sets the title, builds the adapter over the shared stuData list and
 * requests the first page. setListener wires refresh and load-more to the request method of the
 * same mode. Each mode has its own one-based page counter. setListener reads moneyType, so it
 * needs initView to have run first.
 */
package cn.caltavel.view.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.R;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.MymoneyListVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.TypeInterface;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;
import cn.caltavel.view.customview.pullableview.PullToRefreshLayout;
import cn.caltavel.view.customview.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends BaseActivity {

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Backing list shared with the adapter. The request callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<MymoneyListVo.StudyList> stuData = new ArrayList<>();
    private PullableListView listView;
    private BaseAdapter adapter;
    /**
     * Page counter for income mode only; a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page counter for withdrawal mode only; it follows the same rules as page.
     */
    private int num = 1;
    /**
     * Captured once when the activity is constructed. Its id is sent as uid on every request.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    private ImageView tv_nodata;
    private String moneyType="";

    @Override
    protected int createContentView()
    {
        return R.layout.ac_list_shouru_layout;
    }

    @Override
    protected View createBarView()
    {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView()
    {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.lv_money);

        tv_nodata = (ImageView) findViewById(R.id.tv_nodata);
        // The comparison is against SHOU_RU only, so every other extra value selects the
        // withdrawal mode.
        moneyType=getIntent().getStringExtra(IntentKey.MY_MONEY_TYPE);
        if(moneyType.equals(TypeInterface.MyMoneyType.SHOU_RU)){
            tvTitle.setText("收入明细");
            getShou();
        }else {
            tvTitle.setText("提现明细");
            getTi();

        }


    }

    /**
     * Sets up withdrawal mode. Each row shows the account, the student name, the type name with
     * the time, and the amount with a yuan suffix.
     */
    private void getTi(){
        adapter = new CommonAdapter<MymoneyListVo.StudyList>(IncomeActivity.this, stuData, R.layout.ac_item_shouru_layout)
        {
            @Override
            public void convert(ViewHolder helper, MymoneyListVo.StudyList item, int position)
            {
                TextView tv_order_num = helper.getView(R.id.tv_order_num);
                TextView tv_order_name = helper.getView(R.id.tv_order_name);
                TextView tv_order_kemu = helper.getView(R.id.tv_order_kemu);
                TextView tv_order_money = helper.getView(R.id.tv_order_money);
                tv_order_num.setText(item.account);
                tv_order_name.setText("学员名称：" + item.user_name);
                tv_order_kemu.setText(item.type_name + " " +item.ctime);
                tv_order_money.setText(item.money + "元");
            }
        };
        listView.setAdapter(adapter);

        // The first page is requested only when the list is empty, so rows already present are not
        // loaded twice.
        if (stuData.isEmpty())
        {
            reqDataFromTi(true);
        }

    }




    /**
     * Sets up income mode. Rows are bound exactly as in getTi, but the first page comes from
     * reqDataFromSh.
     */
    private void getShou(){
        adapter = new CommonAdapter<MymoneyListVo.StudyList>(IncomeActivity.this, stuData, R.layout.ac_item_shouru_layout)
        {
            @Override
            public void convert(ViewHolder helper, MymoneyListVo.StudyList item, int position)
            {
                TextView tv_order_num = helper.getView(R.id.tv_order_num);
                TextView tv_order_name = helper.getView(R.id.tv_order_name);
                TextView tv_order_kemu = helper.getView(R.id.tv_order_kemu);
                TextView tv_order_money = helper.getView(R.id.tv_order_money);
                tv_order_num.setText(item.account);
                tv_order_name.setText("学员名称：" + item.user_name);
                tv_order_kemu.setText(item.type_name + " " +item.ctime);
                tv_order_money.setText(item.money + "元");
            }
        };
        listView.setAdapter(adapter);

        if (stuData.isEmpty())
        {
            reqDataFromSh(true);
        }

    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void setListener()
    {
        // One listener is installed per mode, so pull gestures always call the request method that
        // matches the list shown.
        if(moneyType.equals(TypeInterface.MyMoneyType.SHOU_RU)){
            pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
            {

                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
                {
                    reqDataFromSh(true);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
                {
                    reqDataFromSh(false);
                }
            });

        }else {
            pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
            {

                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
                {
                    reqDataFromTi(true);
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
                {
                    reqDataFromTi(false);
                }
            });
        }

    }

    /**
     * Fetches one page of withdrawal records. A refresh sets num to 1 and clears the list on a
     * non-empty reply. A load-more bumps num first. For example, with page 1 shown, load-more asks
     * for page 2; if that fails, num drops back to 1, so the next load-more asks for page 2 again.
     */
    private void reqDataFromTi(final boolean isRefresh)
    {
        if (isRefresh)
        {
            num = 1;
        }
        else
        {
            num++;
        }

        UidBean uidBean = new UidBean();
        uidBean.uid = userInfoData.id;
        uidBean.page = num + "";
        OrderManager.getInstance().TiDetail(uidBean, new CommonCallback<MymoneyListVo>()
        {
            @Override
            public void onResult(boolean isSuccess, MymoneyListVo moneyListVo)
            {

                // Hidden first and decided again at the end of the callback from the final list
                // size.
                tv_nodata.setVisibility(View.GONE);
                if (isSuccess)
                {
                    // Only a non-empty datalist changes the list. A refresh that returns nothing
                    // leaves the old rows in place.
                    if (moneyListVo != null && moneyListVo.data != null && (!moneyListVo.data.datalist.isEmpty()))
                    {
                        if (isRefresh)
                        {
                            stuData.clear();
                        }
                        stuData.addAll(moneyListVo.data.datalist);
                        adapter.notifyDataSetChanged();
                    }

                    // Ends whichever gesture started this call, with SUCCEED, even when the page
                    // held no rows.
                    if (isRefresh)
                    {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    else
                    {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                }
                else
                {
                    if (isRefresh)
                    {
                        // On failure the matching gesture ends with status 5 in place of SUCCEED.
                        pullToRefreshLayout.refreshFinish(5);
                    }
                    else
                    {
                        // Rolls back the increment made for this load-more, so the failed page is
                        // asked for again next time.
                        num--;
                        pullToRefreshLayout.loadmoreFinish(5);
                    }
                }
                // The empty image shows only when no rows remain after this reply is handled.
                if (stuData.size() == 0)
                {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Mirrors reqDataFromTi for income records, using the page counter and the ShDetail call.
     */
    private void reqDataFromSh(final boolean isRefresh)
    {
        if (isRefresh)
        {
            page = 1;
        }
        else
        {
            page++;
        }
        UidBean uidBean = new UidBean();
        uidBean.uid = userInfoData.id;
        uidBean.page = page + "";
        OrderManager.getInstance().ShDetail(uidBean, new CommonCallback<MymoneyListVo>()
        {
            @Override
            public void onResult(boolean isSuccess, MymoneyListVo moneyListVo)
            {

                tv_nodata.setVisibility(View.GONE);
                if (isSuccess)
                {
                    if (moneyListVo != null && moneyListVo.data != null && (!moneyListVo.data.datalist.isEmpty()))
                    {
                        if (isRefresh)
                        {
                            stuData.clear();
                        }
                        stuData.addAll(moneyListVo.data.datalist);
                        adapter.notifyDataSetChanged();
                    }

                    if (isRefresh)
                    {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    else
                    {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }

                }
                else
                {
                    if (isRefresh)
                    {
                        pullToRefreshLayout.refreshFinish(5);
                    }
                    else
                    {
                        page--;
                        pullToRefreshLayout.loadmoreFinish(5);
                    }
                }
                if (stuData.size() == 0)
                {
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the title bar's back arrow is handled here.
     */
    @Override
    public void onClick(View v)
    {
        if (v == ivBack)
        {
            onBackPressed();
        }
    }
}
