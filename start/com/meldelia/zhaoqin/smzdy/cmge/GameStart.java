/*
 * Shared player script for the game tests, also runnable on its own as a printed walkthrough.
 * Static helpers call the platform the way the engine does, fill dialogs and pages, and pump the
 * main looper. play() strings them into one session from login to shutdown. Helpers find widgets
 * by walking the view tree and taking the first match. The pay helpers rely on views with ids
 * 10003, 10005, 10007 and 10009.
 */
package com.meldelia.zhaoqin.smzdy.cmge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import cn.solvario.ui.PayActivity;

import com.meldelia.zhaoqin.platform.GameManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's start under Robolectric (the Android host). It plays only the engine's part: it calls
 * the platform as the cocos2d-x engine would, and types and taps as a player would.
 * Run: mvn test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() {
        // Each stage prints a header so the console shows where the engine's calls lead.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("== login with an empty name");
        // Empty name first; the engine line printed next shows what, if anything, it received.
        login("", DialogInterface.BUTTON_POSITIVE);
        System.out.println("engine received: " + Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().lastLogin);
        System.out.println("== login as zhangsan");
        login("zhangsan", DialogInterface.BUTTON_POSITIVE);
        System.out.println("== switch account to lisi");
        // switchAccount raises the login dialog itself, so only the answer step follows.
        GameManager.getPlatform().switchAccount();
        answerLogin("lisi", DialogInterface.BUTTON_POSITIVE);

        System.out.println("== pay 50 with channel 1, confirmed by hand");
        PayActivity pay = openPayScene(game.get());
        fillRechargePage(pay, 0, "12345678901234567", "123456789012345678", 3);
        views(ShadowDialog.getLatestDialog(), Button.class).get(0).performClick();
        closeProcessingDialog(pay);

        System.out.println("== pay 20 with channel 2, left to confirm itself");
        pay = openPayScene(game.get());
        fillRechargePage(pay, 1, "123456789012345", "1234567890123456789", 0);
        // Moves the looper clock 15 seconds so the payment, left alone, can go through its delayed
        // tasks without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        closeProcessingDialog(pay);

        System.out.println("== 退出 from the login dialog");
        // Cancel on the login dialog; the next line reports whether the game is finishing.
        login("", DialogInterface.BUTTON_NEGATIVE);
        System.out.println("game finishing: " + game.get().isFinishing());
        // Runs the lifecycle to the end so the platform's destroy releases the SDK.
        game.pause().stop().destroy();
        System.out.println("game destroyed, SDK released");
    }

    /** The engine asks for the login scene; the player types a name and presses a button. */
    public static void login(String name, int button) {
        GameManager.getPlatform().showLoginScene();
        answerLogin(name, button);
    }

    public static void answerLogin(String name, int button) {
        // Takes whichever alert is newest, so the login dialog must be the last one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        views(dialog, EditText.class).get(0).setText(name);
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine calls showPayScene; the SDK's payment screen comes up with its channels. */
    public static PayActivity openPayScene(Activity game) {
        GameManager.getPlatform().showPayScene("gold60", "server1", "role1");
        // The pay screen is built from the intent the game started, as the system would launch it.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        // Channels appear only after the services answer, so this waits for the first GridView.
        waitFor(() -> !views(pay.getWindow().getDecorView(), GridView.class).isEmpty());
        return pay;
    }

    /** Picks a channel, types card and password, picks an amount and presses pay. */
    public static void fillRechargePage(PayActivity pay, int channel, String card, String password, int amount) {
        GridView channels = views(pay.getWindow().getDecorView(), GridView.class).get(0);
        // Position and id are both the channel index: 0 is the first channel.
        channels.performItemClick(null, channel, channel);
        ((EditText) pay.findViewById(10003)).setText(card);
        ((EditText) pay.findViewById(10005)).setText(password);
        // Tapping the amount field opens a picker dialog, whose grid is picked by position like
        // the channels.
        pay.findViewById(10007).performClick();
        GridView amounts = views(ShadowDialog.getLatestDialog(), GridView.class).get(0);
        amounts.performItemClick(null, amount, amount);
        System.out.println("amount picked: " + amounts.getAdapter().getItem(amount));
        pay.findViewById(10009).performClick();
    }

    public static void closeProcessingDialog(PayActivity pay) {
        // the processing dialog is the one with a single (close) button
        waitFor(() -> views(ShadowDialog.getLatestDialog(), Button.class).size() == 1);
        views(ShadowDialog.getLatestDialog(), Button.class).get(0).performClick();
        System.out.println("payment screen finishing: " + pay.isFinishing());
    }

    /** Runs the main looper until done, while the services answer on their own threads. */
    public static void waitFor(BooleanSupplier done) {
        // Ten seconds of wall time. Each round idles the looper, then sleeps 10 ms so service
        // threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        return views(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first: the root comes first, then each child's subtree left to right, so get(0) is the
     * first match in layout order.
     */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
