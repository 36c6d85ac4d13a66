/*
 * Shows a paged list of system messages fetched with OrderManager.Systemess and opens the tapped
 * message's http_url in WebShowActivity. loadData attaches an adapter over stuData and asks for
 * page 1 when nothing is loaded. Pull-to-refresh asks for page 1 again and load-more asks for the
 * next page. Both go through reqDataFromServer, which keeps page in step, ends the matching
 * animation and shows the no-data image when the list is left empty.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.MessageListVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;
import cn.caltavel.view.customview.pullableview.PullToRefreshLayout;
import cn.caltavel.view.customview.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private ImageView tv_nodata;
    private BaseAdapter adapter;

    /**
     * The adapter's backing list. It is changed only in the request callback, and each change is
     * followed by notifyDataSetChanged; the item click reads it by position.
     */
    private List<MessageListVo.StudyList> stuData = new ArrayList<MessageListVo.StudyList>();
    /**
     * Number of the page last asked for; a refresh resets it to 1.
     */
    private int page = 1;
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();

    @Override
    protected int createContentView() {
        return R.layout.ac_message_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息中心");
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.lv_message);
        tv_nodata = (ImageView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void loadData() {
        adapter = new CommonAdapter<MessageListVo.StudyList>(this, stuData, R.layout.item_message_layout) {
            @Override
            public void convert(ViewHolder helper, MessageListVo.StudyList item, int position) {
                ((TextView) helper.getView(R.id.tv_goods_kemu)).setText(item.title);
                ((TextView) helper.getView(R.id.tv_times)).setText(item.ctime);
            }
        };
        listView.setAdapter(adapter);
        // Fetches only when nothing is loaded yet, so calling loadData again while data is present
        // does not start another request.
        if (stuData.isEmpty()) {
            reqDataFromServer(true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this, WebShowActivity.class);
                // The tapped row's position is used directly as an index into stuData.
                intent.putExtra(IntentKey.WEB_VIEW_URL, stuData.get(position).http_url);
                startActivity(intent);
            }
        });
    }

    /**
     * page changes before the request is sent: a refresh resets it to 1 and load-more adds one, so
     * after pages 1 and 2 a load-more asks for "3".
     */
    private void reqDataFromServer(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        UidBean bean = new UidBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        bean.page = "" + page;
        OrderManager.getInstance().Systemess(bean, new CommonCallback<MessageListVo>() {
            @Override
            public void onResult(boolean isSuccess, MessageListVo messageListVo) {
                // Hidden first, then decided again at the end of the callback from the final list
                // size.
                tv_nodata.setVisibility(View.GONE);
                if (isSuccess) {
                    // A successful response without data leaves the list untouched but still ends
                    // the animation below.
                    if (messageListVo != null && messageListVo.data != null) {
                        // A refresh replaces the list, so an empty first page empties it. An
                        // empty later page changes nothing.
                        if (isRefresh) {
                            stuData.clear();
                        }
                        if (!messageListVo.data.datalist.isEmpty()) {
                            stuData.addAll(messageListVo.data.datalist);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);// 成功刷新完成
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                } else {
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(5);
                    } else {
                        // A failed load-more steps page back, so the next attempt asks for the
                        // same page: with page at 2, a failed request for 3 puts it back to 2, and
                        // the retry sends 3 again. A failed refresh leaves page at 1.
                        page--;
                        pullToRefreshLayout.loadmoreFinish(5);
                    }
                }
                // Runs after success and failure alike, so a failed first load with nothing cached
                // shows the no-data image.
                if (stuData.size() == 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Both gestures call reqDataFromServer and differ only in the isRefresh flag.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reqDataFromServer(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reqDataFromServer(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; no other view here registers this listener.
        if (v == ivBack) {
            onBackPressed();
        }
    }
}
