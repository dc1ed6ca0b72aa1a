/*
 * Static holder for the current Platform and a main Handler; both are null until their setters
 * run, and each setter replaces the previous value.
 */
package com.meldelia.zhaoqin.platform;

import android.os.Handler;

/**
 * 类名称: GameManager
 * 类描述: 保存当前平台与消息处理类，引擎通过它调用平台接口
 */
public class GameManager {

    private static Platform platform;

    private static Handler mainHandler;

    public static Platform getPlatform() {
        return platform;
    }

    public static void setPlatform(Platform platform) {
        GameManager.platform = platform;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setMainHandler(Handler mainHandler) {
        GameManager.mainHandler = mainHandler;
    }
}
