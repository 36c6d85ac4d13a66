/*
 * Callbacks that SharedAndLoginUtil.login fires during a third-party login attempt.
 */
package cn.caltavel.util;

public interface ILoginCall{

	void onLoginSuccess(String uid);

	void onLoginFail();

	void onLoginStart();

}
