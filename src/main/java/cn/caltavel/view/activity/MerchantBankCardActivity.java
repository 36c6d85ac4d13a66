/*
 * Collects bank card details from a form, lets the user pick a bank from a dropdown filled from
 * the server, and submits the card with OrderManager.AddYinCard. Every click goes through onClick:
 * the back icon leaves, bt_next runs checkInputAndSubmit, and the bank row fetches the list
 * through getBankList. The name picked in the dropdown is kept in select_BankName until
 * submission, and an empty name is sent if none was picked. The activity finishes only when the
 * server reports success.
 */
package cn.caltavel.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.caltavel.App;
import cn.caltavel.R;
import cn.caltavel.business.bean.AddCardBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.manager.OrderManager;
import cn.caltavel.business.manager.UserInfoManager;
import cn.caltavel.business.vo.BankCardVo;
import cn.caltavel.business.vo.BankListVo;
import cn.caltavel.business.vo.UserInfoData;
import cn.caltavel.util.BankCardFormat;
import cn.caltavel.util.CommonUtil;
import cn.caltavel.util.KeyBoardUtils;
import cn.caltavel.util.ToastUtils;
import cn.caltavel.util.ValidatorUtils;
import cn.caltavel.view.customview.PopupListView;
import cn.caltavel.view.customview.custome.CommonAdapter;
import cn.caltavel.view.customview.custome.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MerchantBankCardActivity extends BaseActivity {
    private LinearLayout llBank;
    private EditText card_Type;//账户类型
    private EditText user_Name;//账号名称
    private EditText user_Phone;//手机号
    private EditText card_Num;//卡号
    private TextView tvSelectedBank;
    private ImageView ivArrow;
    /**
     * Set only when a dropdown item is clicked; setBankData sends "" while it is still null.
     */
    private String select_BankName;

    private Button bt_next;
    /**
     * Read once when the activity is constructed; its id is sent as uid with both the bank list
     * request and the add-card request.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    /**
     * Refilled on each successful bank list response and shared by the popup adapter and the item
     * click handler, so a clicked position indexes straight into it.
     */
    private List<BankListVo.BankData> bankDatas = new ArrayList<BankListVo.BankData>();

    @Override
    protected int createContentView() {
        return R.layout.ac_merchant_bankcard_layout;
    }

    @Override
    protected View createBarView() {
        return getLayoutInflater().inflate(R.layout.common_title_layout2, null);
    }

    @Override
    protected void initView() {
        llBank = (LinearLayout) findViewById(R.id.ll_bank);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvSelectedBank = (TextView) findViewById(R.id.tv_selected_bank);
        card_Type = (EditText) findViewById(R.id.card_Type);
        user_Name = (EditText) findViewById(R.id.user_Name);
        user_Phone = (EditText) findViewById(R.id.user_Phone);
        card_Num = (EditText) findViewById(R.id.card_Num);
        bt_next = (Button) findViewById(R.id.bt_next);
        tvTitle.setText("绑定银行卡");
        // setBankData removes every space from the card number before sending it.
        BankCardFormat.bankCardNumAddSpace(card_Num);
    }

    /**
     * Checks run in order: all four fields must be non-empty, then the trimmed phone must pass
     * ValidatorUtils.isMobile, then the trimmed card number must not be blank; only then is
     * setBankData called. Whether a bank was picked is not checked.
     */
    private void checkInputAndSubmit() {
        if (card_Num.getText().toString().isEmpty() || card_Type.getText().toString().isEmpty() || user_Name.getText().toString().isEmpty() || user_Phone.getText().toString().isEmpty()) {
            ToastUtils.toastshort("输入不能为空!");
            // Focus goes to the first empty field in the order card number, account type, name,
            // phone; for example, with the card number filled and the type empty, the type field
            // gets focus.
            if (card_Num.getText().toString().isEmpty()) {
                card_Num.requestFocus();
            } else if (card_Type.getText().toString().isEmpty()) {
                card_Type.requestFocus();
            } else if (user_Name.getText().toString().isEmpty()) {
                user_Name.requestFocus();
            } else if (user_Phone.getText().toString().isEmpty()) {
                user_Phone.requestFocus();
            }
        } else {
            // The untrimmed isEmpty checks above let a field of only spaces reach this point; the
            // phone is trimmed here just as setBankData trims it before sending.
            if (!ValidatorUtils.isMobile(user_Phone.getText().toString().trim())) {
                ToastUtils.toastshort("手机号码格式不正确!");
            } else {
                // A card number made only of spaces passes the emptiness check above but is blank
                // once trimmed, so it is turned away here with the format toast.
                if (!(card_Num.getText().toString().trim().equals("") || card_Num.getText().toString().trim().isEmpty())) {
                    setBankData();
                } else {
                    ToastUtils.toastshort("银行卡号格式不正确!");
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        bt_next.setOnClickListener(this);
        llBank.setOnClickListener(this);
    }

    /**
     * view is the anchor the popup drops down from. A progress dialog covers the request and is
     * dismissed first thing in the callback, whatever the result.
     */
    private void getBankList(final View view) {
        showProgressDialog();
        UidBean bean = new UidBean();
        bean.uid = userInfoData.id;
        OrderManager.getInstance().YinHangList(bean, new CommonCallback<BankListVo>() {
            @Override
            public void onResult(boolean isSuccess, final BankListVo bankListVo) {
                dismissDialog();
                if (isSuccess) {
                    // A successful response without data opens no dropdown and leaves bankDatas as
                    // it was.
                    if (bankListVo != null && bankListVo.data != null) {
                        bankDatas.clear();
                        bankDatas.addAll(bankListVo.data);
                        // A new popup, adapter and set of listeners are built for every response,
                        // all reading the same bankDatas list.
                        final PopupListView listView = new PopupListView(MerchantBankCardActivity.this);
                        listView.setAdapter(new CommonAdapter<BankListVo.BankData>(MerchantBankCardActivity.this, bankDatas, R.layout.activity_bank_list_item_layout) {
                            @Override
                            public void convert(ViewHolder helper, BankListVo.BankData item, int position) {
                                ((TextView) helper.getView(R.id.tv_bank_name)).setText(CommonUtil.trimStr(item.title));
                            }
                        });
                        listView.setListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listView.dismiss();
                                // The stored name and the shown text both use the raw title, while
                                // the list rows show CommonUtil.trimStr of it.
                                select_BankName = bankDatas.get(position).title;
                                tvSelectedBank.setText(bankDatas.get(position).title);
                            }
                        });
                        // However the popup closes, by an item pick or otherwise, the arrow goes
                        // back to the other icon.
                        listView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ivArrow.setImageResource(R.drawable.bankcard_down_right);
                            }
                        });
                        // The arrow switches to the down icon just before the popup is shown.
                        ivArrow.setImageResource(R.drawable.bankcard_down_icon);
                        listView.showAsDropDown(view);
                    }
                } else {
                    ToastUtils.toastshort("" + bankListVo.msg);
                }
            }
        });
    }

    /**
     * Builds the add-card request from the form fields, the stored bank name and the current
     * access token.
     */
    private void setBankData() {
        AddCardBean bean = new AddCardBean();
        bean.access_token = App.access_token;
        bean.uid = userInfoData.id;
        bean.bank_user = user_Name.getText().toString().trim();
        // All spaces are removed, not just the outer ones; for example "6222 0000 1111" is sent as
        // "622200001111".
        bean.bank_code = card_Num.getText().toString().replace(" ", "");
        bean.bank_type = "储蓄卡";
        // Turns a bank that was never picked (null) into ""; a name that is already empty stays
        // "".
        if (select_BankName == null || select_BankName.equals("")) {
            select_BankName = "";
        }
        bean.bank_name = select_BankName;
        bean.bank_phone = user_Phone.getText().toString().trim();
        // On success the server message is shown and the activity finishes; on failure only the
        // message is shown and the form stays open for another try.
        OrderManager.getInstance().AddYinCard(bean, new CommonCallback<BankCardVo>() {
            @Override
            public void onResult(boolean isSuccess, BankCardVo bankCardVo) {
                if (isSuccess) {
                    ToastUtils.toastshort("" + bankCardVo.msg);
                    finish();
                } else {
                    ToastUtils.toastshort("" + bankCardVo.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ivBack == v) {
            onBackPressed();
        } else if (bt_next == v) {
            checkInputAndSubmit();
        } else {
            // Of the views with click listeners, only llBank falls through to this branch. The
            // keyboard is closed before the bank list is fetched, and the dropdown is anchored
            // under tvSelectedBank.
            KeyBoardUtils.closeKeybord(card_Type, this);
            getBankList(tvSelectedBank);
        }
    }
}
