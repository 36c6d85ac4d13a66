/*
 * Declares the order, schedule, student, message and wallet calls. Each method returns nothing and
 * reports a typed result through a CommonCallback. Most take only a UidBean; the order queries
 * take an OrderCoachBean, card editing and adding take an AddCardBean, and the remaining calls
 * take a bean of their own. SureJiedan, AddZhijiao, DelZhijiao, SureMess, CommitKe, ApplyTiXian
 * and ListenVoice return just the base Model type.
 */
package cn.caltavel.business.m_interface;

import cn.caltavel.business.bean.AddCardBean;
import cn.caltavel.business.bean.AddorDelBean;
import cn.caltavel.business.bean.OrderCoachBean;
import cn.caltavel.business.bean.SurebeiBean;
import cn.caltavel.business.bean.TixianBean;
import cn.caltavel.business.bean.UidBean;
import cn.caltavel.business.callback.CommonCallback;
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

public interface OrderBusiness {
    /**
     * queryTodayOrder, queryOrderList and queryCoachOrder share the OrderCoachBean input but
     * differ in result type: OrderTodayVo, OrderZhiVo and OrderDetailVo.
     */
    void queryTodayOrder(OrderCoachBean bean, CommonCallback<OrderTodayVo> commonCallback);

    void queryOrderList(OrderCoachBean bean, CommonCallback<OrderZhiVo> commonCallback);

    void TadayOrderNum(UidBean bean, CommonCallback<OrderNumVo> commonCallback);

    void queryCoachTime(UidBean bean, CommonCallback<TeachiVo> commonCallback);

    void queryCoachOrder(OrderCoachBean bean, CommonCallback<OrderDetailVo> commonCallback);

    void SureJiedan(UidBean bean, CommonCallback<Model> commonCallback);

    void Systemess(UidBean bean, CommonCallback<MessageListVo> commonCallback);

    /**
     * AddZhijiao and DelZhijiao take the same AddorDelBean and both return Model, so only the
     * method called tells them apart.
     */
    void AddZhijiao(AddorDelBean bean, CommonCallback<Model> commonCallback);

    void DelZhijiao(AddorDelBean bean, CommonCallback<Model> commonCallback);

    void StuList(UidBean bean, CommonCallback<StudyListVo> commonCallback);

    void BeikeMess(UidBean bean, CommonCallback<BeikeMesVo> commonCallback);

    void SureMess(SurebeiBean bean, CommonCallback<Model> commonCallback);

    void CommitKe(UidBean bean, CommonCallback<Model> commonCallback);

    void ApplyTiXian(TixianBean bean, CommonCallback<Model> commonCallback);

    void MyWallet(UidBean bean, CommonCallback<WalletVo> commonCallback);

    /**
     * TiDetail and ShDetail both take a UidBean and return the same MymoneyListVo type.
     */
    void TiDetail(UidBean bean, CommonCallback<MymoneyListVo> commonCallback);

    void ShDetail(UidBean bean, CommonCallback<MymoneyListVo> commonCallback);

    void YinHangList(UidBean bean, CommonCallback<BankListVo> commonCallback);

    void ListenVoice(UidBean bean, CommonCallback<Model> commonCallback);

    /**
     * EditYinCard and AddYinCard share the AddCardBean input and the BankCardVo result, and
     * QueryYinCard returns that same BankCardVo from a UidBean.
     */
    void EditYinCard(AddCardBean bean, CommonCallback<BankCardVo> commonCallback);

    void AddYinCard(AddCardBean bean, CommonCallback<BankCardVo> commonCallback);

    void QueryYinCard(UidBean bean, CommonCallback<BankCardVo> commonCallback);

    void LookStuResult(UidBean bean, CommonCallback<LookStuBkVo> commonCallback);
}
