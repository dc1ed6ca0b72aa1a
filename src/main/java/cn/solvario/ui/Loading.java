/*
 * Non-cancelable, untitled dialog on a transparent window with three dots in a row. While the
 * dialog is started, a Timer sends LoadingDotHandler a message every 300 ms, and the message's
 * what cycles 0, 1, 2, 0 and so on. onStop cancels the timer.
 */
package cn.solvario.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.solvario.sdk.util.DimenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待支付服务答复时的加载提示，圆点轮流点亮
 */
class Loading extends Dialog {
	ImageView[] dots = new ImageView[3];
	Context context;
	private final LoadingDotHandler handler = new LoadingDotHandler(this);
	private Timer timer;

	Loading(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Back presses and outside taps cannot close it; its owner dismisses it.
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DimenUtil.dp2px(context, 8);
			layout.addView(dots[i], params);
		}
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new Timer is created on each start because a cancelled Timer cannot schedule again.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			int index;

			@Override
			public void run() {
				// Runs on the Timer thread, and the handler passes the index over to its own
				// thread; index 0, 1, 2, 3 gives what 0, 1, 2, 0.
				handler.sendEmptyMessage(index++ % dots.length);
			}
		}, 0, 300);
	}

	@Override
	protected void onStop() {
		timer.cancel();
		super.onStop();
	}
}
