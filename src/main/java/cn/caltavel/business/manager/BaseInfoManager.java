/*
 * Process-wide front for base-info requests: each request method hands its bean and callback
 * straight to the BaseInfoBusiness fetched in the constructor, so results arrive only through the
 * callback. It also keeps the current settings in memory; getSettingData returns null until a
 * caller stores a value with setSettingData.
 */
package cn.caltavel.business.manager;

import cn.caltavel.business.bean.App_AccressBean;
import cn.caltavel.business.bean.ShareContentBean;
import cn.caltavel.business.bean.TokenBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.impl.BaseInfoBusinessImpl;
import cn.caltavel.business.m_interface.BaseInfoBusiness;
import cn.caltavel.business.vo.AppCountVo;
import cn.caltavel.business.vo.SettingVo;
import cn.caltavel.business.vo.ShareContentVo;
import cn.caltavel.business.vo.TokenVo;

public class BaseInfoManager {

    private static BaseInfoManager manager = null;

    private BaseInfoBusiness business;

    private BaseInfoManager() {
        // The delegate is fetched once, so every request made through this manager goes to the
        // same business object.
        business = BaseInfoBusinessImpl.getInstance();
    }

    public static BaseInfoManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (manager == null) {
            synchronized (BaseInfoManager.class) {
                if (manager == null) {
                    manager = new BaseInfoManager();
                }
            }
        }

        return manager;
    }

    /**
     * token
     *
     * @param appaccressBean
     * @param callback
     */
    public void getToken(App_AccressBean appaccressBean, CommonCallback<TokenVo> callback) {
        business.getToken(appaccressBean, callback);
    }

    /**
     * 获取设置
     *
     * @param tokenBean
     * @param callback
     */
    public void getSettings(TokenBean tokenBean, CommonCallback<SettingVo> callback) {
        // This method does not store the returned settings; a caller that wants getSettingData to
        // see them must pass them to setSettingData itself.
        business.getSettings(tokenBean, callback);
    }

    /**
     * 获取app界面数据数量统计接口
     *
     * @param tokenBean
     * @param callback
     */
    public void getAppCount(TokenBean tokenBean, CommonCallback<AppCountVo> callback) {
        business.getAppCount(tokenBean, callback);
    }

    /**
     * 分享文案
     *
     * @param shareContentBean
     * @param callback
     */
    public void queryShareContent(ShareContentBean shareContentBean, CommonCallback<ShareContentVo> callback) {
        business.queryShareContent(shareContentBean, callback);
    }

    /**
     * 当前设置
     */
    private SettingVo.SettingData settingData;

    public SettingVo.SettingData getSettingData() {
        return settingData;
    }

    public void setSettingData(SettingVo.SettingData settingData) {
        this.settingData = settingData;
    }
}
