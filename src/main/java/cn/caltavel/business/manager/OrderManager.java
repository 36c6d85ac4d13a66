/*
 * Process-wide front whose 23 public request methods each pass their bean and typed callback
 * unchanged to the OrderBusiness held in the business field and return nothing. Outcomes reach the
 * caller only through the CommonCallback. Apart from that delegate the manager keeps no state, so
 * its methods can be called in any order once getInstance has returned the instance.
 */
package cn.caltavel.business.manager;

import cn.caltavel.business.bean.AddCardBean;
import cn.caltavel.business.bean.AddorDelBean;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.bean.SurebeiBean;
import cn.caltavel.business.bean.TixianBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.impl.OrderBusinessImpl;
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

public class OrderManager {

    /**
     * Field initializers run before the empty constructor body, so the delegate is set as soon as
     * the singleton is built.
     */
    private OrderBusiness business = OrderBusinessImpl.getInstance();

    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static OrderManager manager = null;

    private OrderManager() {
    }

    public static OrderManager getInstance() {
        // The outer check avoids locking after creation; the inner check under the class lock
        // keeps two first callers from each building an instance.
        if (manager == null) {
            synchronized (OrderManager.class) {
                if (manager == null) {
                    manager = new OrderManager();
                }
            }
        }

        return manager;
    }

    /**
     * queryTodayOrder and queryOrderList take the same OrderCoachBean type, and each of the three
     * methods reports a different result type through its callback: OrderDetailVo, OrderTodayVo or
     * OrderZhiVo.
     */
    public void queryCoachOrder(OrderCoachBean bean, CommonCallback<OrderDetailVo> callback) {
        business.queryCoachOrder(bean, callback);
    }

    public void queryTodayOrder(OrderCoachBean bean, CommonCallback<OrderTodayVo> callback) {
        business.queryTodayOrder(bean, callback);
    }

    public void queryCoachTime(UidBean bean, CommonCallback<TeachiVo> callback) {
        business.queryCoachTime(bean, callback);
    }

    public void queryOrderList(OrderCoachBean bean, CommonCallback<OrderZhiVo> callback) {
        business.queryOrderList(bean, callback);
    }

    /**
     * AddZhijiao and DelZhijiao take the same AddorDelBean and both report a plain Model, so the
     * caller tells them apart only by which method it calls.
     */
    public void AddZhijiao(AddorDelBean bean, CommonCallback<Model> callback) {
        business.AddZhijiao(bean, callback);
    }

    public void DelZhijiao(AddorDelBean bean, CommonCallback<Model> callback) {
        business.DelZhijiao(bean, callback);
    }

    public void CommitKe(UidBean bean, CommonCallback<Model> callback) {
        business.CommitKe(bean, callback);
    }

    public void BeikeMess(UidBean bean, CommonCallback<BeikeMesVo> callback) {
        business.BeikeMess(bean, callback);
    }

    public void SureMess(SurebeiBean bean, CommonCallback<Model> callback) {
        business.SureMess(bean, callback);
    }

    public void StuList(UidBean bean, CommonCallback<StudyListVo> callback) {
        business.StuList(bean, callback);
    }

    public void YinHangList(UidBean bean, CommonCallback<BankListVo> callback) {
        business.YinHangList(bean, callback);
    }

    public void MyWallet(UidBean bean, CommonCallback<WalletVo> callback) {
        business.MyWallet(bean, callback);
    }

    /**
     * TiDetail and ShDetail take the same UidBean and deliver the same MymoneyListVo type; only
     * the business method called differs.
     */
    public void TiDetail(UidBean bean, CommonCallback<MymoneyListVo> callback) {
        business.TiDetail(bean, callback);
    }

    public void ShDetail(UidBean bean, CommonCallback<MymoneyListVo> callback) {
        business.ShDetail(bean, callback);
    }

    public void TadayOrderNum(UidBean bean, CommonCallback<OrderNumVo> callback) {
        business.TadayOrderNum(bean, callback);
    }

    public void ListenVoice(UidBean bean, CommonCallback<Model> callback) {
        business.ListenVoice(bean, callback);
    }

    public void Systemess(UidBean bean, CommonCallback<MessageListVo> callback) {
        business.Systemess(bean, callback);
    }

    /**
     * AddYinCard and EditYinCard share AddCardBean, and QueryYinCard reports the same BankCardVo
     * type from just a UidBean.
     */
    public void AddYinCard(AddCardBean bean, CommonCallback<BankCardVo> callback) {
        business.AddYinCard(bean, callback);
    }

    public void QueryYinCard(UidBean bean, CommonCallback<BankCardVo> callback) {
        business.QueryYinCard(bean, callback);
    }

    public void EditYinCard(AddCardBean bean, CommonCallback<BankCardVo> callback) {
        business.EditYinCard(bean, callback);
    }

    public void LookStuResult(UidBean bean, CommonCallback<LookStuBkVo> callback) {
        business.LookStuResult(bean, callback);
    }

    /**
     * ApplyTiXian is the only method here that takes a TixianBean; its result is a plain Model.
     */
    public void ApplyTiXian(TixianBean bean, CommonCallback<Model> callback) {
        business.ApplyTiXian(bean, callback);
    }

    /**
     * As with the other Model-returning calls, success or failure is known only from the callback.
     */
    public void SureJiedan(UidBean bean, CommonCallback<Model> callback) {
        business.SureJiedan(bean, callback);
    }
}
