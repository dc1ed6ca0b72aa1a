/*
 * Payment result that notifyPayment sends to the game as the obj of a PAYMENT_RESULT message.
 */
package cn.solvario.sdk;

/**
 * 支付结果
 */
public class PaymentCallbackInfo {
	public int statusCode;
	public String desc;
}
