package com.ralsadex.hyt.unionpay.plugin.data;

/** 支付结果监听 */
public interface PaymentListener {
}
