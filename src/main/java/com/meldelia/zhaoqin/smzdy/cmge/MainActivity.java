/*
 * Ties this game activity to the SolvaRio channel. The constructor builds the platform and its
 * message handler. onCreate then registers both with GameManager once base activity setup has run.
 */
package com.meldelia.zhaoqin.smzdy.cmge;

import android.os.Bundle;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;
import com.meldelia.zhaoqin.smzdy.cmge.message.MainHandler;
import com.meldelia.zhaoqin.smzdy.cmge.platform.SolvaRioPlatform;

public class MainActivity extends GameActivity{
    /**
     * 平台
     */
    private Platform platform;

    /**
     * 消息处理类
     */
    private MainHandler mainHandler;

    public MainActivity() {
        // Fixes this build to the SolvaRio channel.
        platform = new SolvaRioPlatform();
        mainHandler = new MainHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // GameManager receives the platform and handler only after this base setup returns.
        super.onCreate(savedInstanceState);

        // 平台准备设置
        GameManager.setPlatform(platform);
        GameManager.setMainHandler(mainHandler);
    }

}
