/*
 * Exercises the payment plugin's loading screen against a local stub server. It covers config,
 * trade number and bank card loading, the back path to the merchant, server and network errors, a
 * broken config file, the no-trade window, XML round trips and the bank card retry cap. Before
 * each test the default time zone is shifted so local time is near noon. Afterwards the stub is
 * stopped, the progress and order are dropped and the zone is restored.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.SeekBar;

import com.meldelia.zhaoqin.smzdy.cmge.GameStart;
import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;
import com.ralsadex.hyt.unionpay.plugin.data.request.PaymentRequest;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.NetworkUtil;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ProgressManager;
import com.ralsadex.hyt.unionpay.server.PayServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * The stub's port; PluginStart uses the same one.
     */
    private static final int PORT = 18765;

    private TimeZone zone;
    private PayServerStub stub;

    @Before
    public void setUp() {
        // 取当前约为正午的时区，避开配置中的不可交易时段
        zone = TimeZone.getDefault();
        // Hours to add to UTC so local time lands near noon. At 03:xx UTC, h is 9 and GMT+9 reads
        // 12:xx; at 20:xx UTC, h is -8, giving GMT-8. The %+d keeps the sign, so 0 gives GMT+0.
        int h = 12 - (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", h)));
    }

    @After
    public void tearDown() {
        if (stub != null) {
            stub.stop();
        }
        // Drops the current progress so a later test does not pick up this test's instance.
        ProgressManager.reset();
        // SessionManager.reset() keeps the order, so it is cleared here by hand.
        SessionManager.getInstance().setOrderInfo(null);
        TimeZone.setDefault(zone);
    }

    private LoadingActivity launch(String merchantId) {
        PaymentRequest req = new PaymentRequest();
        req.setApplication("LanchPay.Req");
        req.setMerchantId(merchantId);
        req.setMerchantOrderId("M20260101001");
        req.setMerchantOrderTime("20260101120000");
        req.setSign("sign");
        // ActivityName names the activity the plugin starts when it hands the result back; here
        // that is a plain Activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("xml", req.convertObjectToXmlString(req))
                .putExtra("ActivityName", Activity.class.getName());
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null while no alert has been shown, which lets waitFor poll on it.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** 启动替身服务器与插件，等进度完成 */
    private LoadingActivity loaded() throws Exception {
        stub = PayServerStub.start(PORT);
        LoadingActivity activity = launch("898000000000001");
        SeekBar bar = activity.findViewById(R.id.tcl_bar);
        SessionManager s = SessionManager.getInstance();
        // Waits for three separate results: a full bar, a trade number on the order, and the bank
        // card list.
        GameStart.waitFor(() -> bar.getProgress() == bar.getMax() && s.getOrderInfo().getTradeNo() != null
                && s.getBankCards() != null);
        assertEquals(bar.getMax(), bar.getProgress());
        return activity;
    }

    @Test
    public void loadsConfigTradeNoAndBankCards() throws Exception {
        loaded();
        SessionManager s = SessionManager.getInstance();
        assertEquals(PayServerStub.CONFIG_VERSION, ConfigStore.getInstance().getVersion());
        assertNotNull(s.getOrderInfo().getTradeNo());
        assertNotNull(s.getBankCards());
        assertNotNull(s.getTotalBankCards());
    }

    @Test
    public void backReturnsUnfinishedPayToMerchant() throws Exception {
        LoadingActivity activity = loaded();
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        String xml = next.getStringExtra("xml");
        // The returned xml must carry the LanchPay.Rsp application and the -9999 code, and the
        // order must be gone from the session.
        assertTrue(xml, xml.contains("<respCode>-9999</respCode>") && xml.contains("LanchPay.Rsp"));
        assertNull(SessionManager.getInstance().getOrderInfo());
    }

    @Test
    public void missingMerchantIdShowsServerMessage() throws Exception {
        stub = PayServerStub.start(PORT);
        launch(null);
        // The stub is running but no merchant id is sent, so the message shown must be the
        // server's own text.
        GameStart.waitFor(() -> message() != null);
        assertEquals("商户号不能为空", message());
    }

    @Test
    public void noNetworkShowsMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the message appears during launch, with no waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch("898000000000001");
        assertEquals("无可用网络", message());
    }

    @Test
    public void brokenConfigFileIsDeleted() throws Exception {
        // 写入中断留下的残缺配置文件，不是有效的 Base64
        Context app = RuntimeEnvironment.getApplication();
        // Writes a single byte under the config file name. The network is off, so nothing can
        // rewrite the file, and after launch it must be gone.
        try (FileOutputStream out = app.openFileOutput("tcl.unionpay.config.cig", Context.MODE_PRIVATE)) {
            out.write('A');
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch("898000000000001");
        assertFalse(app.getFileStreamPath("tcl.unionpay.config.cig").exists());
    }

    @Test
    public void noTradeWindowCrossesMidnight() {
        // Times are HHMM integers, and a window whose start is after its end wraps past midnight.
        // 23:45 and 00:30 fall inside; 01:00 falls outside, so the end is exclusive; noon is
        // outside; a null window never blocks.
        assertTrue(NetworkUtil.isNoTradeTime("2330-0100", 2345));
        assertTrue(NetworkUtil.isNoTradeTime("2330-0100", 30));
        assertFalse(NetworkUtil.isNoTradeTime("2330-0100", 100));
        assertFalse(NetworkUtil.isNoTradeTime("2330-0100", 1200));
        assertFalse(NetworkUtil.isNoTradeTime(null, 2345));
    }

    @Test
    public void xmlRoundTripKeepsFields() {
        PayResponse r = new PayResponse();
        r.setApplication("TransLog.Rsp");
        r.setMerchantId("898000000000001");
        r.setTradeNo("T0001");
        r.setRespCode("0000");
        // The ampersand and angle brackets check that escaping survives the round trip; sign was
        // never set and must come back null.
        r.setRespDesc("成功 & <完成>");
        PayResponse back = (PayResponse) r.convertXmlStringToObject(r.convertObjectToXmlString(r), new PayResponse());
        assertEquals("TransLog.Rsp", back.getApplication());
        assertEquals("898000000000001", back.getMerchantId());
        assertEquals("T0001", back.getTradeNo());
        assertEquals("0000", back.getRespCode());
        assertEquals("成功 & <完成>", back.getRespDesc());
        assertNull(back.getSign());
    }

    @Test
    public void bankCardQueryStopsAfterFiveTries() throws Exception {
        // 无服务器监听：每次查询都失败并重试
        LoadingActivity activity = launch("898000000000001");
        // No stub is started, so every query fails and is retried.
        activity.requestBankCards();
        GameStart.waitFor(() -> activity.bankCardRetries >= 5);
        // About half a second more of idling and sleeping; the count must still be exactly 5, so
        // no sixth try was made.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(5, activity.bankCardRetries);
    }
}
