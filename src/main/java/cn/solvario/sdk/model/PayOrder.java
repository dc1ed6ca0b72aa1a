/*
 * Serializable order passed to PayActivity in an Intent extra; showPaymentView fills only the
 * first five fields, so card number, password, amount and payTypeId start at their defaults.
 */
package cn.solvario.sdk.model;

import java.io.Serializable;

/**
 * 支付订单：游戏给出的参数与充值卡信息
 */
public class PayOrder implements Serializable {
	public String payCode;
	public String serverId;
	public String extInfo;
	public String roleName;
	public String notifyUrl;

	public String cardNumber;
	public String cardPassword;
	public double amount;
	public int payTypeId;
}
