/*
 * Shows the logged-in user's withdrawable and total withdrawn amounts and lets them request a
 * withdrawal of the amount typed in the input field. loadData fetches the wallet through
 * OrderManager and fills the two amount labels. onResume calls loadData, so the figures are
 * fetched again each time the screen returns to the front. Tapping the withdraw label first
 * queries the user record again: if no bank card is bound, a dialog offers the card-binding
 * screen; otherwise commitData sends the amount with the card id. The other two labels open
 * IncomeActivity with a type extra that selects the withdrawal list or the income list.
 */
package cn.caltavel.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.TixianBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.bean.UserInfoBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.business.vo.UserInfoVo;
import cn.caltavel.business.vo.WalletVo;
import cn.caltavel.common.IntentKey;
import cn.caltavel.common.TypeInterface;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.view.customview.CustomDialog;

public class PeopleIncomeActivity extends BaseActivity {
    private TextView tv_shouru;
    private TextView tv_tixian;
    private TextView tv_tix;
    /**
     * Set when the activity object is constructed, from the manager's current login data; loadData
     * and the tv_tix handler read its id, and commitData replaces it before use.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    private EditText ed_shuru;
    /**
     * Bank card id copied from the latest user query inside the tv_tix callback; it is passed
     * straight to commitData as the request's bank_id.
     */
    private String yinCard;
    private TextView tv_tiMoney;
    private TextView tv_shouMoney;

    @Override
    protected int createContentView() {
        return R.layout.ac_income_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人收入");
        ed_shuru = (EditText) findViewById(R.id.ed_shuru);
        tv_tix = (TextView) findViewById(R.id.tv_tix);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_shouru = (TextView) findViewById(R.id.tv_shouru);
        //可提现红包和累计提现金额
        tv_tiMoney = (TextView) findViewById(R.id.tv_tiMoney);
        tv_shouMoney = (TextView) findViewById(R.id.tv_shouMoney);
    }

    @Override
    protected void loadData() {
        //调取接口展示数据
        UidBean bean = new UidBean();
        bean.uid = userInfoData.id;
        // On failure the server message is shown; on success with null data both labels keep
        // whatever they showed before. Each amount passes through CommonUtil.trimStr before
        // display.
        OrderManager.getInstance().MyWallet(bean, new CommonCallback<WalletVo>() {
            @Override
            public void onResult(boolean isSuccess, WalletVo walletVo) {
                if (isSuccess) {
                    if (walletVo.data != null) {
                        tv_tiMoney.setText(CommonUtil.trimStr(walletVo.data.user_disburse));
                        tv_shouMoney.setText(CommonUtil.trimStr(walletVo.data.user_count_disburse));
                    }

                } else {
                    ToastUtils.toastshort("" + walletVo.msg);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        tv_tix.setOnClickListener(this);
        tv_tixian.setOnClickListener(this);
        tv_shouru.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ivBack comes from the base class and is the back arrow of the title bar inflated in
        // createBarView.
        if (v == ivBack) {
            onBackPressed();
        } else if (v == tv_tix) {
            UserInfoBean bean = new UserInfoBean();
            bean.access_token = App.access_token;
            bean.uid = userInfoData.id;
            UserInfoManager.getInstance().queryUserInfo(bean, new CommonCallback<UserInfoVo>() {
                @Override
                public void onResult(boolean isSuccess, UserInfoVo userInfoVo) {
                    // A failed query or a null reply does nothing, so no dialog and no withdrawal
                    // request follow.
                    if (isSuccess && userInfoVo != null) {
                        yinCard = userInfoVo.data.bank_id;

                        // A bank state of "0" routes to the binding dialog; any other value counts
                        // as bound and goes on to the withdrawal.
                        if (userInfoVo.data.user_bank_state.equals("0")) {
                            CustomDialog dialog = new CustomDialog(PeopleIncomeActivity.this, "您还未绑定银行卡,现在要去绑定吗？", "取消", "确定");
                            dialog.setListener(new CustomDialog.DialogClickListener() {
                                @Override
                                public void onSure() {
                                    // Opens the card-binding screen; when the user comes back,
                                    // onResume reloads the wallet figures.
                                    Intent intent = new Intent(PeopleIncomeActivity.this, MerchantBankCardActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                            dialog.show();

                        } else {
                            // commitData reads the amount from ed_shuru itself and sends it as
                            // trimmed text; nothing here checks it for emptiness or format.
                            commitData(yinCard);
                            //刷新上界面数据
                            loadData();
                        }
                    }
                }
            });


        } else if (v == tv_tixian) {
            Intent intent = new Intent(this, IncomeActivity.class);
            // The IncomeActivity target is shared with the income row below; only the
            // MY_MONEY_TYPE extra decides which list it shows.
            intent.putExtra(IntentKey.MY_MONEY_TYPE, TypeInterface.MyMoneyType.TI_XIAN);
            startActivity(intent);
        } else if (v == tv_shouru) {
            Intent intent = new Intent(this, IncomeActivity.class);
            intent.putExtra(IntentKey.MY_MONEY_TYPE, TypeInterface.MyMoneyType.SHOU_RU);
            startActivity(intent);
        }
    }

    private void commitData(String yinCard) {
        TixianBean bean = new TixianBean();
        // Reads the login data again before building the request, so the uid is taken from the
        // manager's current record rather than the one held since construction.
        userInfoData = UserInfoManager.getInstance().getLoginData();
        bean.uid = userInfoData.id;
        bean.money = ed_shuru.getText().toString().trim();
        bean.bank_id = yinCard;
        OrderManager.getInstance().ApplyTiXian(bean, new CommonCallback<Model>() {
            @Override
            public void onResult(boolean isSuccess, Model model) {
                if (isSuccess) {
                    ToastUtils.toastshort("您已申请成功,三个工作日后到账！");
                    // On success the screen closes after the toast; on failure it stays open with
                    // the typed amount still in place for another try.
                    finish();
                } else {
                    ToastUtils.toastshort("" + model.msg);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
