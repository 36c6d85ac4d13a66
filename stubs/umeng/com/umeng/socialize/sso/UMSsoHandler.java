// Stand-in for the umeng share SDK: base of the platform handlers. The app ids and keys were for the
// platforms' own apps, which are not here, so the handlers only register with the share settings.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    /** The platform this handler serves. */
    public abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }
}
