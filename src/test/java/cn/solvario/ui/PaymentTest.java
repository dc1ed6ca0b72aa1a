/*
 * Drives the payment screen end to end under Robolectric after a player has logged in. One test
 * pays through both channels and checks what reaches the game's output. One walks the field checks
 * in their fixed order. One checks the amount and half-width helpers directly. Each test logs in
 * first, and afterwards restores standard output and recycles the SDK.
 */
package cn.solvario.ui;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.solvario.sdk.PayTips;
import cn.solvario.sdk.SolvarioSDKManager;
import cn.solvario.sdk.util.PayUtil;

import com.meldelia.zhaoqin.smzdy.cmge.GameStart;
import com.meldelia.zhaoqin.smzdy.cmge.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Channel 0 takes a 17-digit card and an 18-digit password; channel 1, in the cases below,
     * takes 15 and 19 digits.
     */
    private static final String CARD17 = "12345678901234567", PASSWORD18 = "123456789012345678";

    private Activity game;
    private final PrintStream stdout = System.out;

    @Before
    public void loginFirst() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameStart.login("zhangsan", BUTTON_POSITIVE);
    }

    @After
    public void releaseSdk() {
        // Output is restored first, so a recycle that throws cannot leave later tests printing
        // into this test's buffer.
        System.setOut(stdout);
        SolvarioSDKManager.getInstance(game).recycle();
    }

    @Test
    public void eachChannelTakesAnOrderToTheGameCallback() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures everything the game prints; autoflush on println lets the buffer be read at
        // once.
        System.setOut(new PrintStream(out, true));

        PayActivity pay = GameStart.openPayScene(game);
        assertEquals("请选择充值方式", PayTips.title);
        // Channel 0 with the fourth entry in the amount picker must give pay type 3 and 50.0.
        GameStart.fillRechargePage(pay, 0, CARD17, PASSWORD18, 3);
        assertEquals(3, pay.order.payTypeId);
        assertEquals(50.0, pay.order.amount, 0);
        // The first button of the confirmation dialog confirms, and the dialog that follows must
        // be the Loading one.
        GameStart.views(ShadowDialog.getLatestDialog(), Button.class).get(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Loading);
        GameStart.closeProcessingDialog(pay);
        assertTrue(pay.isFinishing());
        assertTrue(out.toString(), out.toString().contains("------> 1\n"));

        // 第二个通道：无人确认，由 DismissTask 代为确认
        pay = GameStart.openPayScene(game);
        // Channel 1 with the first amount entry gives pay type 6 and 20.0; this time no confirm
        // button is pressed.
        GameStart.fillRechargePage(pay, 1, "123456789012345", "1234567890123456789", 0);
        assertEquals(6, pay.order.payTypeId);
        assertEquals(20.0, pay.order.amount, 0);
        // Advances the main looper's clock by the auto-confirm delay so the pending confirm runs
        // on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PayConfirmDialog.AUTO_CONFIRM_DELAY));
        GameStart.closeProcessingDialog(pay);
        // Two occurrences of the submit text mean each channel submitted one order.
        assertEquals(2, out.toString().split("订单已提交").length - 1);
    }

    @Test
    public void payButtonValidatesInOrderAndSendsNothingUntilValid() {
        PayActivity pay = GameStart.openPayScene(game);
        int shown = ShadowDialog.getShownDialogs().size();
        // Each row is channel, card, password, amount text and the expected toast. The rows fail
        // one check at a time in the order the pay button applies them: account empty, card
        // length, password empty, password length, amount empty, amount range.
        String[][] cases = { { "0", "", "", "50", "充值帐号不能为空!" }, { "1", "1234", "", "50", "请输入15位卡号!" },
                { "0", "1234", "", "50", "请输入17位卡号!" }, { "0", CARD17, "", "50", "充值密码不能为空!" },
                { "1", "123456789012345", "12", "50", "请输入19位密码!" }, { "0", CARD17, "12", "50", "请输入18位密码!" },
                { "0", CARD17, PASSWORD18, "", "充值金额不能为空" },
                { "0", CARD17, PASSWORD18, "0", "充值金额不正确，请输入1-9999范围内的金额" } };
        for (String[] c : cases) {
            int channel = Integer.parseInt(c[0]);
            // The channel is picked first because it decides which lengths apply; row two uses
            // channel 1 and so asks for 15 digits.
            GameStart.views(pay.getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, channel, channel);
            ((EditText) pay.findViewById(10003)).setText(c[1]);
            ((EditText) pay.findViewById(10005)).setText(c[2]);
            ((TextView) pay.findViewById(10007)).setText(c[3]);
            // The amount is typed straight into its field, so no picker dialog opens and the
            // dialog count could only grow if pay reached a confirmation.
            pay.findViewById(10009).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            pay.findViewById(40002).performClick();
        }
        // An unchanged count means no invalid row got as far as a confirmation dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // 取消确认窗口：关闭且不提交
        GameStart.fillRechargePage(pay, 0, CARD17, PASSWORD18, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The second button cancels. The count grows by two: the amount picker and the
        // confirmation.
        GameStart.views(confirm, Button.class).get(1).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void amountRangeAndHalfWidthRules() {
        assertTrue(PayUtil.isValidAmount("1"));
        assertTrue(PayUtil.isValidAmount("9999"));
        // A decimal, a value above 9999 and non-digit text are all rejected.
        assertFalse(PayUtil.isValidAmount("0.5"));
        assertFalse(PayUtil.isValidAmount("10000"));
        assertFalse(PayUtil.isValidAmount("五十"));
        PayChannelPanel panel = new PayChannelPanel(Robolectric.buildActivity(Activity.class).setup().get());
        // Full-width letters, digit, ideographic space and exclamation mark all map to their ASCII
        // forms.
        assertEquals("AB1 !", panel.toHalfWidth("ＡＢ１　！"));
    }
}
