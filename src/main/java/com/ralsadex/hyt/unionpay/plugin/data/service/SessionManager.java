/*
 * Holds the state of one payment in a single instance built when the class loads, which every
 * caller reaches through getInstance(). Loading code fills in the order, device, config and the
 * two bank card lists through the setters and later reads them back. The fields are plain, with no
 * locking. reset() empties only part of the state, so the order and the payment listener outlive
 * it.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

import com.ralsadex.hyt.unionpay.plugin.data.DeviceInfo;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PaymentListener;
import com.ralsadex.hyt.unionpay.plugin.data.response.ConfigResponse;

/** 一次支付的会话信息 */
public final class SessionManager {

    /**
     * Created at class load, so getInstance() never returns null and needs no lock.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    private PaymentListener paymentListener;
    private OrderInfo orderInfo;
    private DeviceInfo deviceInfo;
    private ConfigResponse config;
    /** 银行卡清单 */
    private String bankCards;
    /** 全部银行卡清单 */
    private String totalBankCards;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** 清除设备、配置与银行卡信息 */
    public void reset() {
        // The order and payment listener are left alone here; a caller that must drop the order
        // calls setOrderInfo(null), as the tests' teardown does.
        deviceInfo = null;
        config = null;
        bankCards = null;
        totalBankCards = null;
    }

    public void setPaymentListener(PaymentListener paymentListener) { this.paymentListener = paymentListener; }
    public OrderInfo getOrderInfo() { return orderInfo; }
    public void setOrderInfo(OrderInfo orderInfo) { this.orderInfo = orderInfo; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
    public void setConfig(ConfigResponse config) { this.config = config; }
    public String getBankCards() { return bankCards; }
    public void setBankCards(String bankCards) { this.bankCards = bankCards; }
    public String getTotalBankCards() { return totalBankCards; }
    public void setTotalBankCards(String totalBankCards) { this.totalBankCards = totalBankCards; }
}
