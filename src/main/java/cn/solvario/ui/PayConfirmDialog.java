/*
 * Confirmation dialog built in code: a text showing the channel and amount sits above a confirm
 * button and a cancel button, and onClick handles both. show() also posts a DismissTask for this
 * object on the main looper after AUTO_CONFIRM_DELAY.
 */
package cn.solvario.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvario.sdk.model.PayOrder;
import cn.solvario.sdk.util.DimenUtil;
import cn.solvario.sdk.util.PayUtil;

/**
 * 支付确认窗口：确认则提交订单，取消则关闭；无人操作时 DismissTask 代为确认
 */
class PayConfirmDialog implements View.OnClickListener {
	/**
	 * 自动确认的延时（毫秒）
	 */
	static final long AUTO_CONFIRM_DELAY = 15000;

	Dialog dialog;
	/**
	 * 确认按钮
	 */
	View targetView;
	private final PayActivity activity;
	private final PayOrder order;

	/**
	 * setBackgroundDrawable is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	PayConfirmDialog(PayActivity activity, PayOrder order, String channel) {
		this.activity = activity;
		this.order = order;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = DimenUtil.dp2px(activity, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xff3b2a14);
		TextView text = new TextView(activity);
		text.setTextSize(16);
		text.setTextColor(0xffeedaaf);
		// amount is a double, so an amount of 10 shows as 10.0 元.
		text.setText("支付通道：" + channel + "\n充值金额：" + order.amount + " 元\n确认支付吗？");
		layout.addView(text);
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(0, padding, 0, 0);
		Button confirm = new Button(activity);
		// Button images come from assets/solvario_res/ through createSelector.
		confirm.setBackgroundDrawable(PayUtil.createSelector(activity, "zhifu_pressed.png", "zhifu_normal.png"));
		confirm.setOnClickListener(this);
		buttons.addView(confirm);
		Button cancel = new Button(activity);
		cancel.setBackgroundDrawable(PayUtil.createSelector(activity, "cancel_pressed.png", "cancel_normal.png"));
		cancel.setOnClickListener(this);
		buttons.addView(cancel);
		layout.addView(buttons);
		dialog.setContentView(layout);
		// onClick compares against targetView to tell confirm from cancel.
		targetView = confirm;
	}

	void show() {
		dialog.show();
		// The delayed post of 15000 ms is made on every show() call.
		new Handler(Looper.getMainLooper()).postDelayed(new DismissTask(this), AUTO_CONFIRM_DELAY);
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog; only the confirm button goes on to PayActivity.submit
		// with the order given at construction.
		dialog.dismiss();
		if (v == targetView) {
			activity.submit(order);
		}
	}
}
