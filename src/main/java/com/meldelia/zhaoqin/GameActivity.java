/*
 * Main game screen. Its content is a Cocos2dx GL surface view, and it forwards pause, resume,
 * stop, activity results and destroy to the Platform held by GameManager. getGameActivity exposes
 * the instance set in onCreate.
 */
package com.meldelia.zhaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meldelia.zhaoqin.platform.GameManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 类名称: GameActivity
 * 类描述: 游戏主界面，承载引擎视图，并把生命周期转给平台
 */
public class GameActivity extends Activity {

    /**
     * 当前运行的游戏界面
     */
    private static GameActivity gameActivity;

    public static GameActivity getGameActivity() {
        return gameActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference set on each creation, so it points at the most recently created
        // instance.
        gameActivity = this;
        setContentView(new Cocos2dxGLSurfaceView(this));
    }

    /**
     * 请求退出游戏
     */
    public void onAskToExitGame() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GameManager.setPlatform must have run before these callbacks, since getPlatform is used
        // without a null check.
        GameManager.getPlatform().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameManager.getPlatform().resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameManager.getPlatform().stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameManager.getPlatform().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The platform is destroyed before super.onDestroy, whereas the other callbacks forward
        // after calling super.
        GameManager.getPlatform().destroy();
        super.onDestroy();
    }
}
