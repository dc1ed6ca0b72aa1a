/*
 * Shows the loading screen that opens a payment session and hosts the steps its callbacks call
 * back into. onCreate clears session state, starts the progress thread and loads the local config,
 * writing a built-in Base64 default when none exists. If the network is usable and trading is
 * allowed, it then calls startTransaction. That sends a config request whose ConfigLoadCallback
 * either rewrites the config and restarts, or logs the order and starts two bank card queries,
 * each retried by its callback up to five times through the counters here. worker holds the last
 * config or log task, so the back button can interrupt it before it returns a not-finished result
 * to the merchant's activity.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.SeekBar;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.codec.CodecUtil;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;
import com.ralsadex.hyt.unionpay.plugin.data.DeviceInfo;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.request.PaymentRequest;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.NetworkUtil;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequestTask;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.ui.dialog.MessageDialog;
import com.ralsadex.hyt.unionpay.plugin.ui.util.DialogUtil;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ProgressManager;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingActivity extends Activity {

    boolean started = false;

    /**
     * 银行卡重试次数
     */
    int bankCardRetries;

    /**
     * 全部银行卡查询重试次数
     */
    int totalBankCardRetries;

    /**
     * 失败时提示消息显示
     *
     * @param message 提示消息
     */
    final void showMessage(String message) {

        // One-button dialog; what happens after it is dismissed is left to MessageDismissListener,
        // which is given this activity.
        MessageDialog dialog = DialogUtil.createDialog(this, 1, "确定", null, message, null);

        MessageDismissListener listener = new MessageDismissListener(this);
        dialog.setListener(listener);

        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tcl_upay_index);

        // Clears the listener, order and session left from an earlier payment, so startTransaction
        // reads the order from this launch's intent instead of reusing a stale one.
        SessionManager.getInstance().setPaymentListener(null);
        SessionManager.getInstance().setOrderInfo(null);
        SessionManager.getInstance().reset();

        // 启动进度条线程
        SeekBar progress = (SeekBar)findViewById(R.id.tcl_bar);
        // The progress thread runs only when the bar is enabled; a disabled bar gets no animation
        // thread.
        if (progress.isEnabled()) {
            new Thread(new ProgressRunnable(this, progress)).start();
        }

        // 读取本地配置信息
        loadConfig();

        // Refreshed after loadConfig, so ConfigStore works from the file just read or just written
        // before the trade-time check below.
        ConfigStore.getInstance().refresh();

        boolean canTrade = true;

        // Outside trading hours only a message appears; the network check still runs, and canTrade
        // blocks nothing but startTransaction.
        if (NetworkUtil.isNoTradeTime()) {
            showMessage("当前时间不可交易(" + NetworkUtil.getNoTradeTime() + ")");

            canTrade = false;
        }

        int networkType = NetworkUtil.getNetworkType(this);
        // Type 0 gets the no-network message and starts no transaction.
        if (networkType == 0) {
            showMessage("无可用网络");
        } else {
            if (NetworkUtil.TYPE_CMWAP == networkType) {
                MessageDialog dialog = DialogUtil.createDialog(this, 1, "确定", null, "当前移动网络接入点为cmwap，客户端网络将不可用，请将接入点修改为cmnet", null);

                CmwapWarningListener listener = new CmwapWarningListener(this);
                dialog.setListener(listener);

                dialog.show();
            }

            // A transaction starts only for TYPE_AVAILABLE with trading allowed; a cmwap type
            // instead gets the warning dialog above, handled by CmwapWarningListener.
            if (NetworkUtil.TYPE_AVAILABLE == networkType && canTrade) {
                // 进行交易
                startTransaction();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // 可以取消交易
        if (this.worker != null) {
            // Only the config request or the order log request can be interrupted, because only
            // those two assign worker; the bank card queries are not kept.
            this.worker.interrupt();
        }

        OrderInfo info = SessionManager.getInstance().getOrderInfo();
        // When the merchant passed an ActivityName, that activity is started with an XML response
        // carrying respCode -9999 and the merchant's order fields, which marks the payment as
        // unfinished.
        if (info != null && !TextUtils.isEmpty(info.getActivityName())) {
            try {

                // Class.forName needs a fully qualified class name; an unknown name becomes a
                // RuntimeException that leaves before the session reset below.
                Intent intent = new Intent(LoadingActivity.this , Class.forName(info.getActivityName()));
                PayResponse paybillsResponse = new PayResponse();
                paybillsResponse.setApplication("LanchPay.Rsp");
                paybillsResponse.setMerchantId(info.getMerchantId());
                paybillsResponse.setMerchantOrderId(info.getMerchantOrderId());
                paybillsResponse.setMerchantOrderTime(info.getMerchantOrderTime());
                paybillsResponse.setRespCode("-9999");
                paybillsResponse.setRespDesc("支付未完成");


                Bundle bundle = new Bundle();
                bundle
                        .putString("xml",
                                paybillsResponse.convertObjectToXmlString(paybillsResponse));
                Log.d("xml",
                        paybillsResponse.convertObjectToXmlString(paybillsResponse));
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e.getMessage());
            }
        }


        // Session and progress state are cleared after the merchant's activity has been started,
        // so the next launch begins empty.
        SessionManager.getInstance().setPaymentListener(null);
        SessionManager.getInstance().setOrderInfo(null);
        SessionManager.getInstance().reset();

        ProgressManager.reset();

        super.onBackPressed();

    }

    /**
     * 交易线程
     */
    Thread worker;

    /**
     * 开始交易
     */
    final void startTransaction() {

        // 取得设备信息
        DeviceInfo info = new DeviceInfo();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission.
        info.setDeviceId(tm.getDeviceId());
        info.setOsVersion("Android" + Build.VERSION.RELEASE);
        String model = Build.MODEL;
        int size = model.length();
        // Only the last 60 characters of a long model name are kept; for example, a 75-character
        // model keeps characters 15 to 74.
        info.setModel(size > 60 ? model.substring(size - 60) : model);

        // 得到设备信息
        SessionManager.getInstance().setDeviceInfo(info);

        // 得到订单信息
        OrderInfo orderInfo = SessionManager.getInstance().getOrderInfo();
        // The order is parsed from the intent only when the session has none: the first call after
        // onCreate cleared it does so, while the restart from ConfigLoadCallback reuses the stored
        // order.
        if (orderInfo == null) {
            // The launching intent must carry extras with an "xml" string; without extras the next
            // line throws NullPointerException.
            Bundle bundle = getIntent().getExtras();

            // 得到商户原始订单信息
            String data = bundle.getString("xml");
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest = (PaymentRequest) paymentRequest.convertXmlStringToObject(data, paymentRequest);

            // 创建订单信息
            orderInfo = new OrderInfo();
            orderInfo.setMerchantId(paymentRequest.getMerchantId());
            orderInfo.setMerchantOrderId(paymentRequest.getMerchantOrderId());
            orderInfo.setMerchantOrderTime(paymentRequest.getMerchantOrderTime());
            orderInfo.setSign(paymentRequest.getSign());

            // 商户客户端的回调
            if (!TextUtils.isEmpty(bundle.getString("ActivityName"))) {

                // Stored only when non-empty; onBackPressed relies on it to decide whether to
                // start the merchant's activity.
                orderInfo.setActivityName(bundle.getString("ActivityName"));
            }
        }
        SessionManager.getInstance().setOrderInfo(orderInfo);

        // 创建请求
        PayRequestTask task = new PayRequestTask(this, new ConfigLoadCallback(this, this, this.getCurrentFocus()));
        // The config request carries only the merchant id, and ConfigLoadCallback drives the rest
        // of the flow; getCurrentFocus may return null, so the progress view handed over can be
        // null.
        task.setMerchantId(orderInfo.getMerchantId());

        // 进行交易
        worker = task.prepare().build().start();

    }

    /**
     * 读取本地配置文件
     *
     */
    protected final void loadConfig() {

        // Stays null when the config file is missing, which makes the second open below run after
        // the built-in default has been written.
        FileInputStream file = null;

        try {

            file = openFileInput("tcl.unionpay.config.cig");

        } catch (FileNotFoundException e) {

            // 本地配置文件在这里去写
            String config = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0iVVRGLTgiPz4NCjxjb25maWcgdmVyc2lvbj0iMjAxMTEyMTUuMCI+DQogICAgPGZyb250UHViS2V5IHZlcnNpb249IjIwMTEwODIyLjAiPg0KICAgICAgICA8b25lbGluZT48IVtDREFUQVtNSUdmTUEwR0NTcUdTSWIzRFFFQkFRVUFBNEdOQURDQmlRS0JnUUNvd25OQ29objN3NElKZ0Rsemg2cFp3RVNmQnd3OWtKb0JhS0hvVTFBNEhVRjRxbXRFdEN4TjhlU2gzMW9BWG03dG9MSEs5U3l4SjFWSmkvd1J3Vkx4UjdYVUNCMUdBR1gvZmQ5VGtoZThMN2dZMG1vd01xNG9TZFBQYmJmL05SSFBXY3FrQ21oTWtqaGMzdmdKNlVOQlFSSHJwUllZTHNEZzdVaEFPay9JRFFJREFRQUJdXT48L29uZWxpbmU+DQogICAgICAgIDxuPmE4YzI3MzQyYTIxOWY3YzM4MjA5ODAzOTczODdhYTU5YzA0NDlmMDcwYzNkOTA5YTAxNjhhMWU4NTM1MDM4MWQ0MTc4YWE2YjQ0YjQyYzRkZjFlNGExZGY1YTAwNWU2ZWVkYTBiMWNhZjUyY2IxMjc1NTQ5OGJmYzExYzE1MmYxNDdiNWQ0MDgxZDQ2MDA2NWZmN2RkZjUzOTIxN2JjMmZiODE4ZDI2YTMwMzJhZTI4NDlkM2NmNmRiN2ZmMzUxMWNmNTljYWE0MGE2ODRjOTIzODVjZGVmODA5ZTk0MzQxNDExMWViYTUxNjE4MmVjMGUwZWQ0ODQwM2E0ZmM4MGQ8L24+DQogICAgICAgIDxlPjAxMDAwMTwvZT4NCiAgICAgICAgPC9mcm9udFB1YktleT4NCiAgICA8dXBvcFB1YktleSB2ZXJzaW9uPSIyMDExMDMyNS4wIj4NCiAgICAgICAgPG9uZWxpbmU+PCFbQ0RBVEFbTUlHZk1BMEdDU3FHU0liM0RRRUJBUVVBQTRHTkFEQ0JpUUtCZ1FEUTY0UDNUdmZpZWQranhMVXB4MWRQellIUzVyU2NCQTZkTUhlb3d2Y3E0T0pMS1RyQ1Y4T25CaVBIRVB2VDd1SSt3dktVa01oa3ltUG9vRzlPZ2ZvRlNTeE1QVnhiSGFnNGk5MURVUlRFSnJwUjRrTlo1ZEZZeDE0dGJqNlpKeFM2MEwzM0lWYWQxdElTZlpxZzlKbG14Qzd2QlJISDVQNmVPUDU2TnQzWklRSURBUUFCXV0+PC9vbmVsaW5lPg0KICAgICAgICA8bj5kMGViODNmNzRlZjdlMjc5ZGZhM2M0YjUyOWM3NTc0ZmNkODFkMmU2YjQ5YzA0MGU5ZDMwNzdhOGMyZjcyYWUwZTI0YjI5M2FjMjU3YzNhNzA2MjNjNzEwZmJkM2VlZTIzZWMyZjI5NDkwYzg2NGNhNjNlOGEwNmY0ZTgxZmEwNTQ5MmM0YzNkNWM1YjFkYTgzODhiZGQ0MzUxMTRjNDI2YmE1MWUyNDM1OWU1ZDE1OGM3NWUyZDZlM2U5OTI3MTRiYWQwYmRmNzIxNTY5ZGQ2ZDIxMjdkOWFhMGY0OTk2NmM0MmVlZjA1MTFjN2U0ZmU5ZTM4ZmU3YTM2ZGRkOTIxPC9uPg0KICAgICAgICA8ZT4wMTAwMDE8L2U+DQogICAgPC91cG9wUHViS2V5Pg0KICAgIDxiaW5kQ2FyZENvdW50PjEwPC9iaW5kQ2FyZENvdW50Pg0KICAgIDxhbGxvd1VwZGF0ZT4xPC9hbGxvd1VwZGF0ZT4NCiAgICA8YWxsb3dCYWxhbmNlPjE8L2FsbG93QmFsYW5jZT4NCiAgICA8cGF5bWVudE1ldGhvZD4NCgkgICAgPGl0ZW0+MTwvaXRlbT4NCgkgICAgPGl0ZW0+MjwvaXRlbT4NCgkgICAgPGl0ZW0+MzwvaXRlbT4NCiAgICA8L3BheW1lbnRNZXRob2Q+DQogICAgPHNlcnZlclRpbWVvdXQ+MTIwMDAwPC9zZXJ2ZXJUaW1lb3V0Pg0KICAgIDxub1RyYWRlVGltZT4yMzUwLTAwNTA8L25vVHJhZGVUaW1lPg0KICAgIDxzZWN1cmVRdWVzdGlvbj4NCiAgICAJCTxpdGVtPuaCqOeItuS6sueahOWnk+WQjTwvaXRlbT4NCgkgICAgPGl0ZW0+5oKo54i25Lqy55qE55Sf5pelPC9pdGVtPg0KCQkJPGl0ZW0+5oKo5q+N5Lqy55qE5aeT5ZCNPC9pdGVtPg0KCQkJPGl0ZW0+5oKo5q+N5Lqy55qE55Sf5pelPC9pdGVtPg0KCQkJPGl0ZW0+5oKo6YWN5YG255qE5aeT5ZCNPC9pdGVtPg0KCQkJPGl0ZW0+5oKo6YWN5YG255qE55Sf5pelPC9pdGVtPg0KICAgIDwvc2VjdXJlUXVlc3Rpb24+DQogICA8L2NvbmZpZz4=";

            FileOutputStream out = null;

            try {

                // The built-in default is written as the encoded text itself, the same Base64 form
                // the decode step below expects from a server-written file.
                out = openFileOutput("tcl.unionpay.config.cig", Context.MODE_PRIVATE);

                InputStream stream = new ByteArrayInputStream(config.getBytes());
                // For a ByteArrayInputStream available() is the whole remaining length, so this
                // single read copies every byte of the default.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);

                out.write(bytes);
                out.close();

            } catch (FileNotFoundException ex) {
                showMessage("配置文件读取失败，请重试。");
            } catch (IOException ex) {
                showMessage("配置文件读取失败，请重试。");

                // 写入失败时关闭文件
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Reached after the first open failed; if writing the default also failed, this reopen
        // fails too and the method returns without loading anything.
        if (null == file) {

            try {

                // 再次读取
                file = openFileInput("tcl.unionpay.config.cig");

            } catch (FileNotFoundException ex) {
                showMessage("配置文件读取失败，请重试。");
                return;
            }
        }

        byte[] bytes = null;

        try {

            bytes = new byte[file.available()];
            file.read(bytes);

            // 配置文件初始化
            ConfigStore.getInstance().load(CodecUtil.decode(bytes, Base64.DEFAULT));

        } catch (IOException | IllegalArgumentException ex) {

            // 读取、解码或解析失败，删除配置文件，下次重新写入
            showMessage("配置文件读取失败，请重试。");

            // Deleting the bad file makes the next loadConfig write the built-in default again.
            deleteFile("tcl.unionpay.config.cig");
        } finally {

            try {
                // file is never null here, because every path that leaves it null returned above.
                file.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * 发送订单信息
     *
     * @param info 订单信息
     */
    void insertTransactionLogOnThread(OrderInfo info) {

        // Reassigning worker makes the back button interrupt this log request instead of the
        // finished config request.
        PayRequestTask task = new PayRequestTask(this, new TransactionLogCallback(this, this, this.getCurrentFocus()));
        task.setOrder(info.getTradeNo(), info.getMerchantId(), info.getMerchantOrderId(), info.getMerchantOrderTime(), info.getSign());

        worker = task.prepare().build().start();
    }

    /**
     * 查询银行卡，最多重试5次
     */
    void requestBankCards() {

        // The counter is raised before each request, so counts 0 to 4 send five requests in all;
        // after that onError retries stop without any message.
        if (bankCardRetries < 5) {

            bankCardRetries++;

            // The task is not kept in worker, so the back button cannot interrupt it; the decor
            // view serves as the progress view.
            new PayRequestTask(this,
                    new BankCardCallback(this, this, this.getWindow().getDecorView())).queryBankCards("2");
        }
    }

    /**
     * 查询全部银行卡信息，最多重试5次
     */
    void requestTotalBankCards() {

        // Same five-attempt bound as requestBankCards, with its own counter, so one query's
        // failures never use up the other's attempts.
        if (totalBankCardRetries < 5) {

            totalBankCardRetries++;

            // Type "1" goes to PluginBankCardCallback, which stores the result as the total card
            // list instead of the plain one.
            new PayRequestTask(this,
                    new PluginBankCardCallback(this, this, this.getWindow().getDecorView())).queryBankCards("1");
        }
    }
}
