/*
 * Ties a progress bar to a handler on the main looper: a message with what 0 marks loading done
 * and fills the bar. Each new instance replaces the one getInstance() returns.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/** 当前进度条：消息 0 表示加载完成 */
public final class ProgressManager {

    private static volatile ProgressManager current;

    private final Handler handler;
    /**
     * Volatile, so a read on any thread sees the value set on the main thread.
     */
    private volatile boolean complete;

    /** 为进度条创建，并成为当前进度（须在主线程） */
    public ProgressManager(ProgressBar bar) {
        handler = new Handler(Looper.getMainLooper(), msg -> {
            // Returning false for any other code passes it on to the plain Handler's own
            // handleMessage, which does nothing.
            if (msg.what != 0) {
                return false;
            }
            complete = true;
            bar.setProgress(bar.getMax());
            return true;
        });
        current = this;
    }

    public static ProgressManager getInstance() { return current; }

    public Handler getHandler() { return handler; }

    public boolean isComplete() { return complete; }

    /** 丢弃当前进度，其线程随之结束 */
    public static void reset() {
        current = null;
    }
}
