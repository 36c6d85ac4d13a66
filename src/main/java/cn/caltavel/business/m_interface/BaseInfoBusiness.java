/*
 * Declares the basic-information calls: app counts and settings keyed by a TokenBean, token
 * retrieval from an App_AccressBean, and share content from a ShareContentBean. Each method
 * returns nothing and later delivers its typed result through the CommonCallback it was given.
 */
package cn.caltavel.business.m_interface;

import cn.caltavel.business.bean.App_AccressBean;
import cn.caltavel.business.bean.ShareContentBean;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.vo.AppCountVo;
import cn.caltavel.business.vo.SettingVo;
import cn.caltavel.business.vo.ShareContentVo;
import cn.caltavel.business.vo.TokenVo;

public interface BaseInfoBusiness {
    /**
     * 获取统计数 接口
     * @param tokenBean
     * @param callback
     */
    void  getAppCount(TokenBean tokenBean, CommonCallback<AppCountVo> callback);

    /**
     * 获取 token 接口
     * @param accessBean
     * @param commonCallback
     */
    void getToken(App_AccressBean accessBean, CommonCallback<TokenVo> commonCallback);


    void getSettings(TokenBean bean,CommonCallback<SettingVo> commonCallback);

    void queryShareContent(ShareContentBean bean,CommonCallback<ShareContentVo> commonCallback);
}
