/*
 * Screen for editing the user's saved debit card. On creation loadData queries the current card
 * and fills in the number, bank, holder name and phone. Tapping the bank row fetches the bank list
 * and shows it in a drop-down popup, where a pick sets select_BankName. The next button checks
 * that all four fields are filled and the phone is a valid mobile number, then setBankData sends
 * an edit built from the fields, the login data and App.access_token. The login data is read once
 * per instance and shared by all three requests, and a successful edit finishes the activity.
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

/**
 * 编辑储蓄卡
 */
public class EditBankCardActivity extends BaseActivity {

    /**
     * Clicking llBank opens the bank list; ivArrow shows whether the popup is open.
     */
    private LinearLayout llBank;
    private ImageView ivArrow;
    private TextView tvSelectedBank;
    /**
     * card_Type is only checked for emptiness and is never sent; setBankData uses a fixed
     * bank_type.
     */
    private EditText card_Type;
    private EditText user_Name;
    private EditText user_Phone;
    private EditText card_Num;
    private Button bt_next;
    /**
     * Read during field initialization, before onCreate; every request here takes its uid from it,
     * and the edit also takes the card id bank_id.
     */
    private UserInfoData userInfoData = UserInfoManager.getInstance().getLoginData();
    /**
     * Backs the popup adapter; it is cleared and refilled on each fetch, so click positions match
     * the shown rows.
     */
    private List<BankListVo.BankData> bankDatas = new ArrayList<>();
    /**
     * Bank name sent with the edit; it comes from the queried card or a popup pick, and is null if
     * neither has happened.
     */
    private String select_BankName;


    @Override
    protected int createContentView() {
        return R.layout.ac_edit_bankcard_layout;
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
        tvTitle.setText("编辑银行卡");

        // Because this formatter may put spaces into the field, setBankData strips them before
        // sending.
        BankCardFormat.bankCardNumAddSpace(card_Num);
    }

    /**
     * Checks run in order. If any field is empty, one toast is shown and focus goes to the first
     * empty field in the order number, type, name, phone. Otherwise an invalid phone is rejected,
     * and otherwise the edit is sent. Emptiness uses the untrimmed text, so a field of only spaces
     * passes the first check.
     */
    private void checkInputAndSubmit() {


        if(!card_Num.getText().toString().isEmpty()&&!card_Type.getText().toString().isEmpty()&&
                !user_Name.getText().toString().isEmpty()&&!user_Phone.getText().toString().isEmpty()){

            // The phone is trimmed before validation, and setBankData sends the same trimmed
            // value.
            if (!ValidatorUtils.isMobile(user_Phone.getText().toString().trim())) {
                ToastUtils.toastshort("手机号码格式不正确!");
            } else if(!card_Num.getText().toString().trim().equals("")&&!card_Num.getText().toString().trim().isEmpty()){

                //写银行卡的时候
                setBankData();

            }else {
                ToastUtils.toastshort("银行卡号格式不正确!");
            }
        }else {
            ToastUtils.toastshort("输入不能为空!");
            if(card_Num.getText().toString().isEmpty()){
                card_Num.requestFocus();
            }else if(card_Type.getText().toString().isEmpty()){
                card_Type.requestFocus();
            }else if(user_Name.getText().toString().isEmpty()){
                user_Name.requestFocus();
            }else if(user_Phone.getText().toString().isEmpty()){
                user_Phone.requestFocus();
            }
        }
    }

    @Override
    protected void loadData() {
        UidBean uidBean=new UidBean();
        uidBean.uid=userInfoData.id;
        uidBean.access_token= App.access_token;
        // On success with a body, each field is filled through CommonUtil.trimStr, and the raw
        // bank name is kept so an edit without a new pick sends it again.
        OrderManager.getInstance().QueryYinCard(uidBean, new CommonCallback<BankCardVo>() {
            @Override
            public void onResult(boolean isSuccess, BankCardVo bankCardVo) {
                if (isSuccess&&bankCardVo!=null) {
                    card_Num.setText(CommonUtil.trimStr(bankCardVo.data.bank_code));
                    tvSelectedBank.setText(CommonUtil.trimStr(bankCardVo.data.bank_name));
                    user_Name.setText(CommonUtil.trimStr(bankCardVo.data.bank_user));
                    user_Phone.setText(CommonUtil.trimStr(bankCardVo.data.bank_phone));
                    select_BankName=bankCardVo.data.bank_name;

                }
            }
        });
    }

    @Override
    protected void setListener() {

        bt_next.setOnClickListener(this);
        llBank.setOnClickListener(this);

    }


    /**
     * 获取银行数据
     */
    private void getBankList(final View view) {
        // The dialog is shown before the request and dismissed first thing in the callback,
        // whatever the outcome.
        showProgressDialog();
        UidBean uidBean = new UidBean();
        uidBean.uid = userInfoData.id;
        OrderManager.getInstance().YinHangList(uidBean, new CommonCallback<BankListVo>() {
            @Override
            public void onResult(boolean isSuccess, final BankListVo bankListVo) {
                dismissDialog();
                if (isSuccess) {
                    // A successful reply with no body or no data only dismisses the dialog; no
                    // popup is shown.
                    if (bankListVo != null && bankListVo.data != null) {
                        bankDatas.clear();
                        bankDatas.addAll(bankListVo.data);

                        // A new popup is built on each fetch, and its adapter and both listeners
                        // are wired before it is shown.
                        final PopupListView listView = new PopupListView(EditBankCardActivity.this);
                        listView.setAdapter(new CommonAdapter<BankListVo.BankData>(EditBankCardActivity.this, bankDatas, R.layout.activity_bank_list_item_layout) {
                            @Override
                            public void convert(ViewHolder helper, BankListVo.BankData item, int position) {
                                TextView textView = (TextView) helper.getView(R.id.tv_bank_name);
                                textView.setText(CommonUtil.trimStr(item.title));
                            }
                        });

                        listView.setListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listView.dismiss();
                                // position indexes bankDatas, the list the adapter shows, so the
                                // picked title becomes both the displayed and the sent bank name.
                                select_BankName=bankDatas.get(position).title;
                                tvSelectedBank.setText(bankDatas.get(position).title);
                            }
                        });

                        listView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ivArrow.setImageResource(R.drawable.bankcard_down_right);
                            }
                        });

                        // The arrow shows the open icon while the popup is visible, and the
                        // dismiss listener puts back the closed icon.
                        ivArrow.setImageResource(R.drawable.bankcard_down_icon);
                        // Anchored below the view passed in, which onClick supplies as
                        // tvSelectedBank.
                        listView.showAsDropDown(view);
                    }
                } else {
                    ToastUtils.toastshort("" + bankListVo.msg);
                }
            }
        });

    }

    //发送修改银行卡的数据
    private void setBankData(){
        AddCardBean addCardBean=new AddCardBean();
        addCardBean.access_token=App.access_token;
        addCardBean.uid=userInfoData.id;
        // id is the card record id taken from the login data, not from the queried card.
        addCardBean.id=userInfoData.bank_id;
        addCardBean.bank_user=user_Name.getText().toString().trim();
        // All spaces are removed, so "6222 0000 1111" is sent as "622200001111".
        addCardBean.bank_code=card_Num.getText().toString().replace(" ","");
        // Always sent as a debit card, whatever is typed in card_Type.
        addCardBean.bank_type="储蓄卡";
        addCardBean.bank_name=select_BankName;
        addCardBean.bank_phone=user_Phone.getText().toString().trim();

        OrderManager.getInstance().EditYinCard(addCardBean, new CommonCallback<BankCardVo>() {
            @Override
            public void onResult(boolean isSuccess, BankCardVo bankCardVo) {
                // Both branches toast the server msg; only success finishes the screen.
                if(isSuccess){
                    ToastUtils.toastshort(""+bankCardVo.msg);
                    EditBankCardActivity.this.finish();
                }else {
                    ToastUtils.toastshort(""+bankCardVo.msg);
                }
            }
        });
    }

    /**
     * Only the back icon, bt_next and llBank are wired to this listener, so the final branch
     * handles the bank row.
     */
    @Override
    public void onClick(View v) {
        if (ivBack == v) {
            onBackPressed();
        } else if (bt_next == v) {
            checkInputAndSubmit();
        } else{
            // Hides the soft keyboard, passing card_Type as the view, before fetching the list.
            KeyBoardUtils.closeKeybord(card_Type, this);
            getBankList(tvSelectedBank);
        }

    }
}
