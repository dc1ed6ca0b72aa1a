/*
 * Cancels the processing dialog and then finishes its activity, if it has one.
 */
package cn.solvario.ui;

import android.view.View;

/**
 * 窗口关闭按钮监听类
 */
class CloseClickListener implements View.OnClickListener {
	final PayProcessingDialog dialog;

	CloseClickListener(PayProcessingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (dialog.activity != null) {
			dialog.activity.finish();
		}
	}
}
