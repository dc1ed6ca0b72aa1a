/*
 * If the confirm dialog is still showing, this cancels it and then acts as if its target view had
 * been clicked.
 */
package cn.solvario.ui;

import cn.solvario.sdk.util.LogUtil;

/**
 * 自动关闭对话框的任务
 */
class DismissTask implements Runnable {
	final PayConfirmDialog owner;

	DismissTask(PayConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.dialog.isShowing()) {
			// Any exception from cancel is logged only by class name, so the click below still
			// runs.
			try{owner.dialog.cancel();}catch(Exception ex){LogUtil.log(ex.getClass().getName());}
			owner.onClick(owner.targetView);
		}
	}
}
