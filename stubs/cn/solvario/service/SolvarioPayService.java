/*
 * Stand-in for the SolvaRio payment (billing) service, which can't be had here.
 * It lists the recharge-card channels and takes orders as submitted, never as paid.
 */
package cn.solvario.service;

import cn.solvario.sdk.PaymentCallbackInfo;
import cn.solvario.sdk.model.PayOrder;
import cn.solvario.sdk.model.PayType;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class SolvarioPayService {
	/** Answer to an order that was taken and waits for the card to be charged. */
	public static final int SUBMITTED = 1;
	public static final int REJECTED = -1;

	private static final AtomicInteger orderCount = new AtomicInteger();

	private static final PayType[] CHANNELS = {
			new PayType(3, "神州行充值卡", "支持全国通用神州行充值卡", Arrays.asList(10, 20, 30, 50, 100, 300, 500)),
			new PayType(6, "联通充值卡", "支持全国通用联通一卡充", Arrays.asList(20, 30, 50, 100, 300, 500)) };

	public PayType[] getChannels() {
		return CHANNELS;
	}

	/**
	 * title, notice (HTML), firstNotice, secondNotice
	 */
	public String[] getTips() {
		return new String[] { "请选择充值方式", "<font color='#fdc581'>充值卡面额须与所选金额一致</font>",
				"1. 充值成功后元宝将自动到账", "2. 如有疑问请联系客服" };
	}

	public PaymentCallbackInfo submit(PayOrder order) {
		PaymentCallbackInfo info = new PaymentCallbackInfo();
		for (PayType channel : CHANNELS) {
			if (channel.id == order.payTypeId && channel.amounts.contains((int) order.amount)) {
				info.statusCode = SUBMITTED;
				info.desc = "订单已提交，订单号 SR" + System.currentTimeMillis() + orderCount.incrementAndGet();
				return info;
			}
		}
		info.statusCode = REJECTED;
		info.desc = "通道或金额无效";
		return info;
	}
}
