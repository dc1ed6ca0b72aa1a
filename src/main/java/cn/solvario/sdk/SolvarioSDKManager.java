/*
 * Singleton entry point the game uses to open the login and payment screens. showLoginView stores
 * the game's Handler, and notifyPayment later posts payment results to that same Handler. Results
 * therefore reach the game only after a login view has been shown and before recycle runs.
 */
package cn.solvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.solvario.sdk.model.PayOrder;
import cn.solvario.service.SolvarioAccountService;
import cn.solvario.ui.PayActivity;

/**
 * SolvaRio SDK 入口：登录与支付
 */
public class SolvarioSDKManager {
	/**
	 * 支付结果消息的 what
	 */
	public static final int PAYMENT_RESULT = 30;

	/**
	 * Created by the first getInstance call and cleared by recycle, so the next getInstance call
	 * builds a new one.
	 */
	private static SolvarioSDKManager instance;

	/**
	 * Context from the first getInstance call; contexts passed to later calls are ignored while
	 * this instance lives.
	 */
	private Context context;

	/**
	 * 游戏的消息处理器：登录时给出，支付结果也发给它
	 */
	private Handler handler;

	private SolvarioSDKManager(Context context) {
		this.context = context;
	}

	public static synchronized SolvarioSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SolvarioSDKManager(context);
		}
		return instance;
	}

	/**
	 * 显示登录界面，结果以 Message(what, LoginCallbackInfo) 发给 handler
	 */
	public void showLoginView(Handler handler, int what) {
		// Kept for notifyPayment; each call replaces the previous handler.
		this.handler = handler;
		new SolvarioAccountService(context).showLogin(Message.obtain(handler, what));
	}

	/**
	 * 打开支付界面
	 */
	public void showPaymentView(String payCode, String serverId, String extInfo, String roleName, String notifyUrl) {
		PayOrder order = new PayOrder();
		order.payCode = payCode;
		order.serverId = serverId;
		order.extInfo = extInfo;
		order.roleName = roleName;
		order.notifyUrl = notifyUrl;
		Intent intent = new Intent(context, PayActivity.class);
		// PayOrder is Serializable, which is how it travels through the Intent extra to
		// PayActivity.
		intent.putExtra(PayActivity.EXTRA_ORDER, order);
		context.startActivity(intent);
	}

	/**
	 * 把支付服务的答复交给游戏
	 */
	public void notifyPayment(PaymentCallbackInfo info) {
		// With no stored handler (login never shown, or after recycle), the result is dropped.
		if (handler != null) {
			Message.obtain(handler, PAYMENT_RESULT, info).sendToTarget();
		}
	}

	/**
	 * 释放 SDK 资源
	 */
	public void recycle() {
		handler = null;
		instance = null;
	}
}
