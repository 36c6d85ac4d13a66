// Stand-in for the umeng push SDK: PushAgent.enable hands the registration id to this callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
