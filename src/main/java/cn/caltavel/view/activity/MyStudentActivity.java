/*
 * Lists the user's students page by page from OrderManager.StuList. Each row shows an avatar,
 * name, date, subject and booked time range. loadData attaches the adapter and loads page 1 when
 * the list is empty. Pull-to-refresh and load-more call reqDataFromServer with isRefresh true or
 * false; it tracks page, replaces or extends stuData, ends the matching animation and toggles the
 * no-data image. A row's on_xuexi view opens StuConditionOtherActivity with that row's student
 * details and id.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.StudyListVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.common.IntentKey;
import cn.caltavel.util.DensityUtils;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;
import cn.caltavel.view.customview.pullableview.PullToRefreshLayout;
import cn.caltavel.view.customview.pullableview.PullableListView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyStudentActivity extends BaseActivity {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private ImageView tv_nodata;
    private BaseAdapter adapter;

    /**
     * The adapter's backing list. It is changed only in the request callback, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<StudyListVo.StudyList> stuData = new ArrayList<StudyListVo.StudyList>();
    /**
     * Number of the page last asked for; a refresh resets it to 1.
     */
    private int page = 1;
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();

    @Override
    protected int createContentView() {
        return R.layout.ac_mystudent_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的学员");
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.lv_student);
        tv_nodata = (ImageView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void loadData() {
        adapter = new CommonAdapter<StudyListVo.StudyList>(this, stuData, R.layout.item_mystudent_layout) {
            @Override
            public void convert(ViewHolder helper, final StudyListVo.StudyList item, int position) {
                // The avatar is loaded at a fixed 90dp by 90dp, turned into pixels for the screen
                // density, with a placeholder shown until the image arrives.
                Glide.with(MyStudentActivity.this).load(item.head_portrait)
                        .override(DensityUtils.dp2px(MyStudentActivity.this, 90), DensityUtils.dp2px(MyStudentActivity.this, 90))
                        .placeholder(R.drawable.cut_source_item_bg_icon).crossFade().into((ImageView) helper.getView(R.id.iv_head));
                ((TextView) helper.getView(R.id.tv_names)).setText(item.user_name);
                ((TextView) helper.getView(R.id.tv_times)).setText(item.teaching_date);
                ((TextView) helper.getView(R.id.tv_goods_kemu)).setText("预定：" + item.subject_name);
                ((TextView) helper.getView(R.id.tv_study_car)).setText("预定学车时间：" + item.start_time + "-" + item.end_time);

                // A new listener is set each time a row is bound, and it captures that bind's
                // item, so a reused row view opens the student it currently shows.
                helper.getView(R.id.on_xuexi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyStudentActivity.this, StuConditionOtherActivity.class);
                        intent.putExtra("m_head", item.head_portrait);
                        intent.putExtra("m_names", item.user_name);
                        intent.putExtra("m_phone", item.account);
                        intent.putExtra("m_subject", item.subject_name);
                        // Built the same way as the tv_study_car text; for example, a start of
                        // 09:00 and an end of 10:00 give the prefix followed by "09:00-10:00".
                        intent.putExtra("m_study", "预定学车时间：" + item.start_time + "-" + item.end_time);
                        intent.putExtra(IntentKey.TOSTUCON_NUM, "1");
                        intent.putExtra(IntentKey.TODAY_ORDER_NUM, item.id);
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // Fetches only when nothing is loaded yet, so calling loadData again while data is present
        // does not start another request.
        if (stuData.isEmpty()) {
            reqDataFromServer(true);
        }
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
        OrderManager.getInstance().StuList(bean, new CommonCallback<StudyListVo>() {
            @Override
            public void onResult(boolean isSuccess, StudyListVo studyListVo) {
                // Hidden first, then decided again at the end of the callback from the final list
                // size.
                tv_nodata.setVisibility(View.GONE);
                if (isSuccess) {
                    // A successful response without data leaves the list untouched but still ends
                    // the animation below.
                    if (studyListVo != null && studyListVo.data != null) {
                        // A refresh replaces the list, so an empty first page empties it. An
                        // empty later page changes nothing.
                        if (isRefresh) {
                            stuData.clear();
                        }
                        if (!studyListVo.data.datalist.isEmpty()) {
                            stuData.addAll(studyListVo.data.datalist);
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
                        // same page again. A failed refresh leaves page at 1.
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
        // Only the back icon is handled here; the row buttons have their own listeners.
        if (v == ivBack) {
            onBackPressed();
        }
    }
}
