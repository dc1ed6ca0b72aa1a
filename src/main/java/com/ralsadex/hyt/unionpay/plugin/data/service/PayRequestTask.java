/*
 * Sends one request to the payment server. A setter picks the request type and reply class,
 * prepare copies device info, build serializes the request to XML, and start runs it on a new
 * thread. The worker posts the XML and parses the reply into the chosen result object. It then
 * hands exactly one callback to the main thread: onSuccess for respCode "0000", onFailure for
 * other codes, onException for I/O failures and onError for anything else thrown.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;
import com.ralsadex.hyt.unionpay.plugin.data.DeviceInfo;
import com.ralsadex.hyt.unionpay.plugin.data.request.PaymentRequest;
import com.ralsadex.hyt.unionpay.plugin.data.response.BankCardsResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.ConfigResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.TaskCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 向支付服务器发送一个请求，结果在主线程回调 */
public final class PayRequestTask implements Runnable {

    private final Context context;
    private final TaskCallback callback;
    private final PaymentRequest request = new PaymentRequest();
    /** 应答对象 */
    private BaseResult result;
    /** 请求报文 */
    private String body;

    public PayRequestTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 插件配置查询 */
    public void setMerchantId(String merchantId) {
        // Only sets fields; the caller still has to run prepare, build and start.
        request.setApplication("PluginConfig.Req");
        request.setMerchantId(merchantId);
        result = new ConfigResponse();
    }

    /** 交易日志 */
    public void setOrder(String tradeNo, String merchantId, String merchantOrderId, String merchantOrderTime, String sign) {
        request.setApplication("TransLog.Req");
        request.setTradeNo(tradeNo);
        request.setMerchantId(merchantId);
        request.setMerchantOrderId(merchantOrderId);
        request.setMerchantOrderTime(merchantOrderTime);
        request.setSign(sign);
        result = new PayResponse();
    }

    /** 银行卡查询："2" 银行卡清单，"1" 全部 */
    public void queryBankCards(String type) {
        request.setApplication("BankCards.Req");
        request.setType(type);
        request.setMerchantId(SessionManager.getInstance().getOrderInfo().getMerchantId());
        result = new BankCardsResponse();
        // Unlike the other setters, this one sends the request at once.
        prepare().build().start();
    }

    /** 附上设备信息 */
    public PayRequestTask prepare() {
        // SessionManager must already hold device info.
        DeviceInfo info = SessionManager.getInstance().getDeviceInfo();
        request.setDeviceId(info.getDeviceId());
        request.setOsVersion(info.getOsVersion());
        request.setModel(info.getModel());
        return this;
    }

    public PayRequestTask build() {
        // The XML is fixed here, so this must come after prepare or the device fields will be
        // missing from the body.
        body = request.convertObjectToXmlString(request);
        return this;
    }

    public Thread start() {
        Thread worker = new Thread(this);
        worker.start();
        return worker;
    }

    @Override
    public void run() {
        Thread worker = Thread.currentThread();
        // Network and parsing run here on the worker thread; only the chosen callback runs on the
        // main thread.
        Runnable call = answer();
        // 按返回键（线程被中断）或会话已结束后不再回调
        new Handler(Looper.getMainLooper()).post(() -> {
            // Evaluated on the main thread when the post runs, so an interrupt or an ended session
            // after the reply arrived still suppresses the callback.
            if (!worker.isInterrupted() && SessionManager.getInstance().getOrderInfo() != null) {
                call.run();
            }
        });
    }

    private Runnable answer() {
        try {
            // The reply is parsed into result, so its class decides which fields get filled.
            BaseResult r = (BaseResult) request.convertXmlStringToObject(post(), result);
            return "0000".equals(r.getRespCode()) ? () -> callback.onSuccess(r) : () -> callback.onFailure(r);
        } catch (IOException e) {
            return () -> callback.onException("网络连接失败，请重试。");
        } catch (RuntimeException e) {
            // Covers the parse error from convertXmlStringToObject and a serverTimeout value that
            // is not a number.
            return () -> callback.onError("服务器应答有误，请重试。");
        }
    }

    private String post() throws IOException {
        String timeout = ConfigStore.getInstance().get("serverTimeout");
        // serverTimeout comes from the config in milliseconds and is used for both connect and
        // read; it is 30000 when absent.
        int ms = timeout == null ? 30000 : Integer.parseInt(timeout);
        HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.upay_server_url)).openConnection();
        try {
            conn.setConnectTimeout(ms);
            conn.setReadTimeout(ms);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw IOException, which is reported
            // through onException.
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // The connection is released whether writing, reading or the status check fails.
            conn.disconnect();
        }
    }
}
