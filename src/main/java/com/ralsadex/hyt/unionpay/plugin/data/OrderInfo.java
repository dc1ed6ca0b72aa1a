/*
 * Session order data: merchant id, order id and time, sign, the merchant's callback activity name
 * and the server trade number. TransactionLogCallback fills in the trade number after a successful
 * log request. PayRequestTask stops delivering replies once the session has no OrderInfo.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/** 订单信息 */
public class OrderInfo {

    private String merchantId;
    private String merchantOrderId;
    private String merchantOrderTime;
    private String sign;
    /** 商户回调的 Activity 类名 */
    private String activityName;
    /** 服务器的交易流水号 */
    private String tradeNo;

    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantOrderId() { return merchantOrderId; }
    public void setMerchantOrderId(String merchantOrderId) { this.merchantOrderId = merchantOrderId; }
    public String getMerchantOrderTime() { return merchantOrderTime; }
    public void setMerchantOrderTime(String merchantOrderTime) { this.merchantOrderTime = merchantOrderTime; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
}
