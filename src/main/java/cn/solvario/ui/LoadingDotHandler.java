/*
 * Highlights one loading dot per message. The dot whose index equals msg.what gets the first image
 * and every other dot gets the second.
 */
package cn.solvario.ui;

import android.os.Handler;
import android.os.Message;

import cn.solvario.sdk.util.DrawableUtil;

/**
 * 加载提示点切换处理器
 */
class LoadingDotHandler extends Handler {
	final Loading loading;

	LoadingDotHandler(Loading loading) {
		// The no-argument Handler constructor binds to the looper of the constructing thread, so
		// that thread must have a looper.
		super();
		this.loading = loading;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		// A value outside 0 to dots.length-1 matches no dot and leaves every dot on the second
		// image.
		int i = msg.what;
		for (int index = 0; index < loading.dots.length; index++) {
			if (index == i) {
				loading.dots[index].setImageDrawable(DrawableUtil.loadDrawable(
						loading.context, "solvario_res/dian_03.png"));
			} else {
				loading.dots[index].setImageDrawable(DrawableUtil.loadDrawable(
						loading.context, "solvario_res/dian_05.png"));
			}
		}
	}
}
