/*
 * Serves as the home screen before login. It shows the coach and student totals and links to a
 * fast-apply form, the login screen and a web page. Each time the screen resumes, loadAppCount
 * fetches the totals with the current access token. It writes them into the two count views and
 * caches them in shared preferences, where LoginActivity.initView reads them back. The three link
 * views are registered in setListener, and onClick tells them apart by reference.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.BaseInfoManager;
import cn.caltavel.business.vo.AppCountVo;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.SharePreKey;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.SharePreUtils;

import com.umeng.message.PushAgent;

public class HeadHomeActivity extends BaseActivity {

    /**
     * Filled only by loadAppCount's callback. Until a fetch succeeds they keep whatever text the
     * layout gives them.
     */
    private TextView tv_studyNum, tv_coachNum;
    private PushAgent mPushAgent;

    @Override
    protected int createContentView()
    {
        return R.layout.ac_headhome_layout;
    }


    private TextView tv_ask, tv_login, tv_flow;

    @Override
    protected void initView()
    {

        tv_studyNum = (TextView) findViewById(R.id.tv_studyNum);
        tv_coachNum = (TextView) findViewById(R.id.tv_coachNum);

        tv_ask = (TextView) findViewById(R.id.tv_ask);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_flow = (TextView) findViewById(R.id.tv_flow);

    }

    @Override
    protected void loadData()
    {

    }

    /**
     * Reloading on every resume, not in loadData, refreshes the totals whenever the user comes
     * back to this screen, for example after backing out of login.
     */
    @Override protected void onResume() {
        super.onResume();
        loadAppCount();
    }

    private void loadAppCount(){


        // The token comes from the static App.access_token as it stands at call time.
        TokenBean tokenBean=new TokenBean();
        tokenBean.access_token= App.access_token;
        BaseInfoManager.getInstance().getAppCount(tokenBean,new CommonCallback<AppCountVo>(){
            @Override
            public void onResult(boolean isSuccess,AppCountVo appCountVo){
                // Views and cache change only when the call succeeds and carries data. Otherwise
                // the earlier values stay on screen and in preferences.
                if(isSuccess&&appCountVo.data!=null){
                    tv_coachNum.setText(CommonUtil.trimStr(appCountVo.data.coach_count));
                    tv_studyNum.setText(CommonUtil.trimStr(appCountVo.data.student_count));
                    // Cached as trimmed strings under COUNT_JIAOLIAN and COUNT_STUDENT, which
                    // LoginActivity shows without a network call.
                    SharePreUtils.putString(SharePreKey.COUNT_JIAOLIAN,CommonUtil.trimStr(appCountVo.data.coach_count));
                    SharePreUtils.putString(SharePreKey.COUNT_STUDENT,CommonUtil.trimStr(appCountVo.data.student_count));
                }
            }
        });
    }

    @Override
    protected void setListener()
    {
        tv_ask.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_flow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Any view other than tv_ask or tv_login that reaches this listener falls through to the
        // web-page branch.
        if(v==tv_ask){
            Intent intent=new Intent(this,FastapplyActivity.class);
            startActivity(intent);

        }else if(v==tv_login){
            Intent i=new Intent(this,LoginActivity.class);
            startActivity(i);
        }else {
            Intent intent=new Intent(this,WebShowActivity.class);
            // The fixed address is passed under WEB_VIEW_URL for WebShowActivity to load.
            intent.putExtra(IntentKey.WEB_VIEW_URL,"http://www.drivingapp.example/Store/Html/information_html/npttZQ==");
            startActivity(intent);
        }

    }





}
