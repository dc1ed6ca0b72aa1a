/*
 * Manual run of the plugin's loading screen against the stub server. It prints each change it
 * sees, once, then presses Back so the merchant activity prints the returned xml. The stub is
 * stopped in finally even if a step throws.
 */
package com.ralsadex.hyt.unionpay.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.ralsadex.hyt.unionpay.plugin.activity.LoadingActivity;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;
import com.ralsadex.hyt.unionpay.plugin.data.request.PaymentRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.server.PayServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

/** 手动运行：在替身服务器上加载插件，逐步打印，再按返回键 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    private final Set<String> seen = new HashSet<>();

    /**
     * Prints only once per label and value pair and skips null values, so polling every round does
     * not repeat lines; an empty value marks a plain event.
     */
    private void step(String what, Object value) {
        if (value != null && seen.add(what + value)) System.out.println("[plugin] " + what + value);
    }

    @Test
    public void run() throws Exception {
        PayServerStub stub = PayServerStub.start(18765);
        try {
            PaymentRequest req = new PaymentRequest();
            req.setMerchantId("898000000000001");
            req.setMerchantOrderId("M20260101001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                    .putExtra("xml", req.convertObjectToXmlString(req))
                    .putExtra("ActivityName", MerchantActivity.class.getName());
            LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
            step("built-in config loaded", "");
            SeekBar bar = activity.findViewById(R.id.tcl_bar);
            SessionManager s = SessionManager.getInstance();
            // Up to 750 rounds of 20 ms, about 15 seconds plus idling, before pressing Back
            // anyway.
            for (int i = 0; i < 750; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // 不可交易时段内不建订单，只有提示
                String tradeNo = s.getOrderInfo() == null ? null : s.getOrderInfo().getTradeNo();
                if (PayServerStub.CONFIG_VERSION.equals(ConfigStore.getInstance().getVersion())) {
                    step("config replaced, server version met", "");
                }
                step("trade number ", tradeNo);
                step("bank cards ", s.getBankCards());
                step("all bank cards ", s.getTotalBankCards());
                // Any alert, such as the no-trade notice or an error, ends the wait after its text
                // is printed.
                if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                    step("message: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
                    break;
                }
                // Done once there is a trade number and the bar is full.
                if (tradeNo != null && bar.getProgress() == bar.getMax()) {
                    break;
                }
                Thread.sleep(20);
            }
            step("progress " + bar.getProgress() + "%, pressing Back", "");
            activity.onBackPressed();
            Intent back = shadowOf(activity).getNextStartedActivity();
            // Null when the back press started nothing, in which case no merchant activity is
            // built.
            if (back != null) {
                Robolectric.buildActivity(MerchantActivity.class, back).setup();
            }
        } finally {
            stub.stop();
        }
    }
}
