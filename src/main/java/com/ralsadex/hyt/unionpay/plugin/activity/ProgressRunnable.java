/*
 * Background loop that moves a SeekBar forward one unit every 100 ms up to 90% of its maximum. It
 * then waits until its ProgressManager reports completion or stops being the current one.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.widget.SeekBar;

import com.ralsadex.hyt.unionpay.plugin.ui.util.ProgressManager;

/** 进度条线程：逐步前进到约 90%，完成由 ProgressManager 通知 */
final class ProgressRunnable implements Runnable {

    private final LoadingActivity activity;
    private final SeekBar bar;
    private final ProgressManager manager;
    private final int limit;

    ProgressRunnable(LoadingActivity activity, SeekBar bar) {
        this.activity = activity;
        this.bar = bar;
        this.manager = new ProgressManager(bar);
        // Integer math: a max of 100 gives 90, and a max of 15 gives 13.
        this.limit = bar.getMax() * 9 / 10;
    }

    @Override
    public void run() {
        int step = 0;
        while (ProgressManager.getInstance() == manager && !manager.isComplete()) {
            if (step < limit) {
                // Copied into p because the lambda needs an effectively final value.
                int p = ++step;
                activity.runOnUiThread(() -> {
                    // Checked again on the UI thread so that a queued step does not overwrite the
                    // bar after completion.
                    if (!manager.isComplete()) {
                        bar.setProgress(p);
                    }
                });
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Interrupting the thread ends the loop.
                return;
            }
        }
    }
}
