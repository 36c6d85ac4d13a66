/*
 * Wraps a set of server calls behind one shared instance. Each public method copies fields from a
 * request bean into a string map, posts it through the BusinessReqHelper singleton, and reports
 * back through a CommonCallback. When a reply arrives, the success flag comes from
 * AppJsonUtils.isCodeSuccess and the payload from AppJsonUtils.parseVo for that method's own value
 * class. On a network error the callback gets false and a newly constructed value object, so that
 * path never delivers null. The class holds no state besides its single instance; some methods
 * also read the static App.access_token, and this class requires no call order.
 */
package cn.caltavel.business.impl;

import cn.caltavel.App;
import cn.caltavel.business.bean.AddCardBean;
import cn.caltavel.business.bean.AddorDelBean;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.bean.SurebeiBean;
import cn.caltavel.business.bean.TixianBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.BusinessReqCallBack;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.m_interface.OrderBusiness;
import cn.caltavel.business.vo.BankCardVo;
import cn.caltavel.business.vo.BankListVo;
import cn.caltavel.business.vo.BeikeMesVo;
import cn.caltavel.business.vo.LookStuBkVo;
import cn.caltavel.business.vo.MessageListVo;
import cn.caltavel.business.vo.Model;
import cn.caltavel.business.vo.MymoneyListVo;
import cn.caltavel.business.vo.OrderDetailVo;
import cn.caltavel.business.vo.OrderNumVo;
import cn.caltavel.business.vo.OrderTodayVo;
import cn.caltavel.business.vo.OrderZhiVo;
import cn.caltavel.business.vo.StudyListVo;
import cn.caltavel.business.vo.TeachiVo;
import cn.caltavel.business.vo.WalletVo;
import cn.caltavel.util.AppJsonUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:订单相关
 */
public class OrderBusinessImpl implements OrderBusiness {

    /**
     * Lazily created sole instance. It is assigned only inside getInstance while the class lock is
     * held, and every later caller reads it from there.
     */
    private static OrderBusinessImpl business;

    /**
     * Private so that getInstance is the only way to obtain an object. The class has no instance
     * fields, so there is nothing to set up here.
     */
    private OrderBusinessImpl() {

    }

    /**
     * Returns the shared instance and creates it on first use. The outer null test lets callers
     * skip locking once the instance exists. The inner test runs again under the lock, so two
     * threads that both saw null cannot each build their own object; the second finds the first
     * one's instance and returns it.
     */
    public static OrderBusinessImpl getInstance() {
        // 双重检查创建单例对象
        if (business == null) {
            synchronized (OrderBusinessImpl.class) {
                if (business == null) {
                    business = new OrderBusinessImpl();
                }
            }
        }

        return business;
    }


    /**
     * Sends only uid and the bean's own access_token. Unlike the wallet and bank-card methods
     * further down, it does not fall back to App.access_token, so the caller must fill the token
     * into the bean before calling.
     */
    @Override
    public void queryCoachTime(final UidBean bean, final CommonCallback<TeachiVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", bean.access_token);
        params.put("uid", bean.uid);
        // The anonymous BusinessReqCallBack captures the caller's callback, which is why that
        // parameter is final. The bean is read only while the map is built, before the request
        // goes out.
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/teaching_time_all",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        // The parsed value object is passed even when isCodeSuccess reports false.
                        // The receiver therefore has to check the flag before trusting the
                        // payload, and every method below follows this same pattern.
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, TeachiVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        // Network failure path. A fresh TeachiVo is passed together with false
                        // instead of null, so receivers can dereference the value without a null
                        // check.
                        callback.onResult(false, new TeachiVo());

                    }
                });
    }

    /**
     * Builds a paged order query. Besides uid and the bean's token it sends state_id, page,
     * teaching_state, lessons_state, receiving_state, year and month. Only the two state filters
     * get a default; every other field goes into the map exactly as set, including null, since
     * HashMap accepts null values.
     */
    @Override
    public void queryCoachOrder(final OrderCoachBean bean, final CommonCallback<OrderDetailVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", bean.access_token);
        params.put("uid", bean.uid);
        params.put("state_id", bean.state_id);
        params.put("page", bean.page);
        // A missing or empty teaching_state becomes "0" so the request never carries a blank
        // filter. The default is written back into the caller's bean, so a reused bean keeps "0"
        // on later calls. For example, with teaching_state null, both the bean and the map end up
        // holding "0".
        if (bean.teaching_state == null || bean.teaching_state.equals("")) {
            bean.teaching_state = "0";
        }
        // Same defaulting for lessons_state. An explicit value such as "2" is left untouched, and
        // only null or "" is replaced.
        if (bean.lessons_state == null || bean.lessons_state.equals("")) {
            bean.lessons_state = "0";
        }
        // These puts must stay after the defaulting above; if they moved before it, the map would
        // hold the original null or empty value even though the bean had been corrected.
        params.put("teaching_state", bean.teaching_state);
        params.put("lessons_state", bean.lessons_state);
        // The map key is receiving_state while the bean field is receiving. The server sees the
        // key, so renaming the field does not change the request, but renaming the key does.
        params.put("receiving_state", bean.receiving);
        params.put("year", bean.year);
        params.put("month", bean.month);


        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/order_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        // The flag and the OrderDetailVo are computed separately from the same
                        // JSON, so a reply whose code means failure still yields whatever parseVo
                        // extracts.
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, OrderDetailVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        // On a network error an empty OrderDetailVo is returned with false,
                        // keeping the no-null guarantee that the list screens can rely on.
                        callback.onResult(false, new OrderDetailVo());

                    }
                });
    }

    /**
     * Sends only uid, page and the bean's token. There are no state filters or year and month
     * here, unlike queryCoachOrder, so paging through the bean's page value is the only narrowing.
     */
    @Override
    public void queryTodayOrder(final OrderCoachBean bean, final CommonCallback<OrderTodayVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", bean.access_token);
        params.put("uid", bean.uid);
        params.put("page", bean.page);

        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/today_order",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, OrderTodayVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new OrderTodayVo());

                    }
                });
    }

    /**
     * Queries by a single teaching_date taken from the bean. The date string is sent exactly as
     * the caller formatted it, with no parsing or checking in this method, and the reply is parsed
     * into an OrderZhiVo.
     */
    @Override
    public void queryOrderList(final OrderCoachBean bean, final CommonCallback<OrderZhiVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("teaching_date", bean.teaching_date);
        params.put("access_token", bean.access_token);

        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/teaching_json_all",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, OrderZhiVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new OrderZhiVo());

                    }
                });
    }

    /**
     * Sends uid, token, teaching_date, start_time and end_time, the same five fields as
     * DelZhijiao, so one AddorDelBean shape serves both calls. The reply is a plain Model, and the
     * outcome is read from the success flag. Here bean need not be final because only callback is
     * used inside the anonymous class.
     */
    @Override
    public void AddZhijiao(AddorDelBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", bean.access_token);
        params.put("teaching_date", bean.teaching_date);
        params.put("start_time", bean.start_time);
        params.put("end_time", bean.end_time);

        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/teaching_insert",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());

                    }
                });
    }

    /**
     * Takes identical parameters to AddZhijiao; only the request target differs, so the server
     * alone decides which action applies. Passing the same bean to both methods sends the same
     * date and time range.
     */
    @Override
    public void DelZhijiao(AddorDelBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", bean.access_token);
        params.put("teaching_date", bean.teaching_date);
        params.put("start_time", bean.start_time);
        params.put("end_time", bean.end_time);

        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/teaching_delete",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());
                    }
                });
    }

    /**
     * Sends one record id together with uid and the bean's token. No local check is made on id; a
     * null id is put into the map as null and handled however BusinessReqHelper handles it.
     */
    @Override
    public void CommitKe(UidBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", bean.access_token);
        params.put("uid", bean.uid);
        params.put("id", bean.id);

        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/TeachingOrder/updata_order_state",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());

                    }
                });
    }

    /**
     * Fetches one record by the bean's id, with uid and the bean's token, and parses the reply
     * into a BeikeMesVo. On a network error it returns an empty BeikeMesVo with false.
     */
    @Override
    public void BeikeMess(UidBean bean, final CommonCallback<BeikeMesVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("id", bean.id);
        params.put("access_token", bean.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/prepare_lessons_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, BeikeMesVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new BeikeMesVo());
                    }
                });
    }

    /**
     * Sends the most fields of any method here: uid, user_id, teaching_id, coach_uid, subject_name
     * and value_id from the SurebeiBean, plus the bean's token. All are passed unchanged, so any
     * pairing between these ids is left for the server to check.
     */
    @Override
    public void SureMess(SurebeiBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("user_id", bean.user_id);
        params.put("teaching_id", bean.teaching_id);
        params.put("coach_uid", bean.coach_uid);
        params.put("subject_name", bean.subject_name);
        params.put("value_id", bean.value_id);
        params.put("access_token", bean.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/lessons_insert",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());
                    }
                });
    }

    /**
     * A paged list request. The caller advances bean.page between calls, since this method keeps
     * no page counter of its own.
     */
    @Override
    public void StuList(UidBean bean, final CommonCallback<StudyListVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("page", bean.page);
        params.put("access_token", bean.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/student_list",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, StudyListVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new StudyListVo());

                    }
                });
    }

    /**
     * From this method on, most requests take the token from the static App.access_token rather
     * than from the bean. Any token set on the bean is ignored, and whatever App holds at the
     * moment of the call is sent.
     */
    @Override
    public void YinHangList(UidBean bean, final CommonCallback<BankListVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/BankCard/bank_name_list",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, BankListVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new BankListVo());
                    }
                });
    }

    /**
     * Copies bank_user, bank_code, bank_type, bank_name and bank_phone from the AddCardBean,
     * together with uid and App's token. No id is sent, which is what separates this request from
     * EditYinCard.
     */
    @Override
    public void AddYinCard(AddCardBean bean, final CommonCallback<BankCardVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("bank_user", bean.bank_user);
        params.put("bank_code", bean.bank_code);
        params.put("bank_type", bean.bank_type);
        params.put("bank_name", bean.bank_name);
        params.put("bank_phone", bean.bank_phone);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/BankCard/bank_insert",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, BankCardVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new BankCardVo());
                    }
                });
    }

    /**
     * Sends only uid and App's token and parses the reply into a WalletVo. A failed request yields
     * an empty WalletVo with false.
     */
    @Override
    public void MyWallet(UidBean bean, final CommonCallback<WalletVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Wallet/wallet_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, WalletVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new WalletVo());
                    }
                });
    }

    /**
     * Takes the same parameters and value class as ShDetail; only the request target differs. Both
     * fill a MymoneyListVo, and callers page through them with bean.page.
     */
    @Override
    public void TiDetail(UidBean bean, final CommonCallback<MymoneyListVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("page", bean.page);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Wallet/disburse_take_out",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, MymoneyListVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new MymoneyListVo());
                    }
                });
    }

    /**
     * Works like TiDetail: uid, App's token and page go out, and a MymoneyListVo comes back.
     * Because the two share a value class, one list adapter can render either reply.
     */
    @Override
    public void ShDetail(UidBean bean, final CommonCallback<MymoneyListVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("page", bean.page);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Wallet/disburse_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, MymoneyListVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new MymoneyListVo());
                    }
                });
    }

    /**
     * Sends uid and App's token only and parses an OrderNumVo from the reply. With no page or
     * filter, each call asks for the current state as the server sees it.
     */
    @Override
    public void TadayOrderNum(UidBean bean, final CommonCallback<OrderNumVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/no_read_order",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, OrderNumVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new OrderNumVo());
                    }
                });
    }

    /**
     * Sends uid and App's token with no other fields and reports back through a plain Model. The
     * success flag is the only outcome the callback can rely on.
     */
    @Override
    public void ListenVoice(UidBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/TeachingOrder/jump_now_order",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());
                    }
                });
    }

    /**
     * A paged list request built from uid, App's token and bean.page. The reply is parsed into a
     * MessageListVo, and an empty one is returned on a network error.
     */
    @Override
    public void Systemess(UidBean bean, final CommonCallback<MessageListVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("page", bean.page);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Wallet/app_message_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, MessageListVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new MessageListVo());
                    }
                });
    }

    /**
     * Reads user_id, coach_uid and subject_name from a UidBean, the same trio SureMess sends, and
     * uses App's token rather than the bean's. The reply is parsed into a LookStuBkVo.
     */
    @Override
    public void LookStuResult(UidBean bean, final CommonCallback<LookStuBkVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("user_id", bean.user_id);
        params.put("coach_uid", bean.coach_uid);
        params.put("subject_name", bean.subject_name);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/user_lessons_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, LookStuBkVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new LookStuBkVo());
                    }
                });
    }


    /**
     * Sends bank_id and money as strings exactly as the caller set them, with App's token. No
     * range or format check happens here; for example, "100.00" and "100" both pass through
     * unchanged, and validation of the amount rests with the caller or the server.
     */
    @Override
    public void ApplyTiXian(TixianBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("bank_id", bean.bank_id);
        params.put("money", bean.money);
        params.put("access_token", App.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Wallet/apply_withdrawals",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());
                    }
                });
    }

    /**
     * Switches back to bean.access_token, unlike the methods around it. A bean whose token was
     * never filled sends a null token, even if App.access_token is set.
     */
    @Override
    public void SureJiedan(UidBean bean, final CommonCallback<Model> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("id", bean.id);
        params.put("access_token", bean.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/Teaching/ok_order",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, Model.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new Model());
                    }
                });
    }

    /**
     * Also reads bean.access_token, while AddYinCard and EditYinCard use App.access_token. If the
     * two tokens differ, card reads and card writes go out under different tokens.
     */
    @Override
    public void QueryYinCard(UidBean bean, final CommonCallback<BankCardVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", bean.access_token);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/BankCard/user_bank_json",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, BankCardVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new BankCardVo());
                    }
                });
    }

    /**
     * Sends the same fields as AddYinCard plus id, which identifies the card record to change.
     * Like AddYinCard, it uses App's token and delivers a BankCardVo parsed from the reply, or an
     * empty one with false on a network error.
     */
    @Override
    public void EditYinCard(AddCardBean bean, final CommonCallback<BankCardVo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", bean.uid);
        params.put("access_token", App.access_token);
        params.put("id", bean.id);
        params.put("bank_user", bean.bank_user);
        params.put("bank_code", bean.bank_code);
        params.put("bank_type", bean.bank_type);
        params.put("bank_name", bean.bank_name);
        params.put("bank_phone", bean.bank_phone);
        BusinessReqHelper.getInstance().businessPostReq("https://driving-school.example/Store/BankCard/bank_updata",
                "", params, new BusinessReqCallBack() {
                    @Override
                    public void onSuccessResult(JSONObject response) {
                        callback.onResult(AppJsonUtils.isCodeSuccess(response),
                                AppJsonUtils.parseVo(response, BankCardVo.class));
                    }

                    @Override
                    public void onErrorResult(VolleyError error) {
                        callback.onResult(false, new BankCardVo());
                    }
                });
    }

}
