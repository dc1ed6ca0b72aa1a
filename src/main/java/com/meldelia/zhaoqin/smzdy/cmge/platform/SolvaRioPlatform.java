/*
 * Connects the game to the SolvaRio SDK. getPlatformType reports 14, and the SDK manager is
 * fetched on first use. Login opens the SDK login view with the handler held by GameManager and
 * reply code 20. Among the payment methods, only the channelPayCode/param/roleName overload does
 * anything; it opens the SDK payment view, and every other showPayScene does nothing. destroy
 * recycles the manager if one was fetched.
 */
package com.meldelia.zhaoqin.smzdy.cmge.platform;

import android.content.Context;

import cn.solvario.sdk.SolvarioSDKManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;

/**
 * 类名称: SolvaRioPlatform
 * 类描述: SolvaRio 平台接口实现类
 */
public class SolvaRioPlatform extends AbstractPlatform {

	/**
	 * SolvaRio SDK 管理器
	 */
	private SolvarioSDKManager sdkManager = null;

	/**
	 *	平台Id
	 */
	public int getPlatformType() {
		return PlatformType.SolvaRio;
	}

    @Override
    public void initSDK(Context context){
        // The null guard keeps the first manager, so a later call with a different context does
        // not replace it.
        if (sdkManager == null){
            sdkManager = SolvarioSDKManager.getInstance(context);
        }
    }

	/**
	 *	显示登录界面
	 */
	public void showLoginScene() {
		if (sdkManager != null){
			sdkManager.showLoginView(GameManager.getMainHandler(), 20);
		} else {
            // If initSDK was never called, the manager is fetched here with the current game
            // activity as its context before the same login call runs.
            initSDK(GameActivity.getGameActivity());
            sdkManager.showLoginView(GameManager.getMainHandler(), 20);
        }


	}

	@Override
	public void upgradVersions() {
	}

	@Override
	public void loginGame(String params) {
	}

	/**
	 *	显示支付界面
	 */
	public void showPayScene() {


	}

    @Override
    public void showPayScene(String param) {
    }

    @Override
    public void showPayScene(String gameServerId, String roleId) {
    }

    @Override
    public void showPayScene(String channelPayCode, String param, int dollar) {

    }

    @Override
    public void showPayScene(int price) {
    }

    @Override
    public void showPayScene(String channelPayCode, String param, String roleName) {

        if (sdkManager != null) {
            // channelPayCode, param and roleName fill the first, third and fourth arguments, while
            // the second and fifth are passed as empty strings.
            sdkManager.showPaymentView (channelPayCode, "", param, roleName, "");
        } else {
            // Same lazy fetch as in showLoginScene, using the game activity as context.
            initSDK(GameActivity.getGameActivity());
            sdkManager.showPaymentView (channelPayCode, "", param, roleName, "");
        }

    }

    @Override
    public void enterChannelCenter() {
    }


    @Override
	public void destroy() {
		// If the SDK was never initialised, destroy does nothing.
		if (sdkManager != null){
            sdkManager.recycle();// 释放 SDK 资源
        }
	}

	@Override
	public void switchAccount() {
		// Behaves the same as the inherited default, which also calls showLoginScene.
		showLoginScene();
	}

}
