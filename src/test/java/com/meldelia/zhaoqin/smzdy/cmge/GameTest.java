/*
 * Checks the game's platform layer under Robolectric: startup wiring, login reaching the engine,
 * the empty-name and exit paths of the login dialog, and lifecycle forwarding on shutdown. Each
 * test builds a fresh MainActivity and recycles the SDK afterwards. What the engine received is
 * read from the engine view's lastLogin field.
 */
package com.meldelia.zhaoqin.smzdy.cmge;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.solvario.sdk.SolvarioSDKManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.smzdy.cmge.message.MainHandler;
import com.meldelia.zhaoqin.smzdy.cmge.platform.SolvaRioPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<MainActivity> game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void releaseSdk() {
        SolvarioSDKManager.getInstance(game.get()).recycle();
    }

    private static String engineLogin() {
        // Null until some login has reached the engine.
        return Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().lastLogin;
    }

    @Test
    public void startShowsEngineViewAndRegistersPlatform() {
        assertSame(game.get(), GameActivity.getGameActivity());
        // The engine view must be the first child of the content frame.
        assertSame(Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView(),
                ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(GameManager.getPlatform() instanceof SolvaRioPlatform);
        assertTrue(GameManager.getMainHandler() instanceof MainHandler);
    }

    @Test
    public void loginReachesEngineAndSwitchAccountLogsInAgain() {
        GameStart.login("zhangsan", BUTTON_POSITIVE);
        // The engine string must start with 0, then a word token, then the player's name.
        assertTrue(engineLogin(), engineLogin().matches("0,\\w+,zhangsan,.*"));
        // switchAccount raises the login dialog by itself, so only the answer step follows.
        GameManager.getPlatform().switchAccount();
        GameStart.answerLogin("lisi", BUTTON_POSITIVE);
        assertTrue(engineLogin(), engineLogin().matches("0,\\w+,lisi,.*"));
    }

    @Test
    public void emptyNameFailsAndReachesNothing() {
        GameStart.login("", BUTTON_POSITIVE);
        // An empty name with the OK button passes nothing to the engine and keeps the game
        // running.
        assertNull(engineLogin());
        assertFalse(game.get().isFinishing());
    }

    @Test
    public void exitEndsTheGame() {
        // The negative button on the login dialog finishes the activity without any login.
        GameStart.login("", BUTTON_NEGATIVE);
        assertNull(engineLogin());
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void leavingForwardsLifecycleAndReleasesSdk() {
        final StringBuilder calls = new StringBuilder();
        // Records which lifecycle calls reach the platform. Only destroy calls super, so the
        // platform's real release still runs.
        GameManager.setPlatform(new SolvaRioPlatform() {
            @Override
            public void pause() {
                calls.append("pause ");
            }

            @Override
            public void stop() {
                calls.append("stop ");
            }

            @Override
            public void destroy() {
                calls.append("destroy");
                super.destroy();
            }
        });
        GameStart.login("zhangsan", BUTTON_POSITIVE);
        SolvarioSDKManager sdk = SolvarioSDKManager.getInstance(game.get());
        // Drives the activity through pause, stop and destroy; the record must show the calls in
        // that same order.
        game.pause().stop().destroy();
        assertEquals("pause stop destroy", calls.toString());
        // Getting a different instance afterwards shows the old SDK manager was released on
        // destroy.
        assertNotSame(sdk, SolvarioSDKManager.getInstance(game.get()));
    }
}
