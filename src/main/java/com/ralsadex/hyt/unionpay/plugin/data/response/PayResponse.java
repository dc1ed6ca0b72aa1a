package com.ralsadex.hyt.unionpay.plugin.data.response;

/** 交易应答 */
public class PayResponse extends BaseResult {
}
