/*
 * Shared frame for payment panels. initViews builds a vertical root container with a full-width
 * contentLayout inside it. Subclasses add their views to contentLayout and expose the order they
 * build through getChannel or buildPayOrder.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.solvario.sdk.model.PayOrder;

/**
 * 支付面板的公共框架：container 是面板的根视图，contentLayout 在其中
 */
public class BasePayPanel {
	protected Context context;

	protected LinearLayout container;

	protected LinearLayout contentLayout;

	protected View.OnClickListener buttonClickListener;

	public BasePayPanel(Activity activity) {
		this.context = activity;
	}

	/**
	 * 子类在设置好自己的字段后调用
	 */
	protected void initViews(Activity activity) {
		// Both layouts are created here, so container and contentLayout stay null until a subclass
		// calls initViews.
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(0xff3b2a14);
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		container.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public PayOrder getChannel() {
		// The base panel has no order, so buildPayOrder returns null unless a subclass overrides
		// getChannel or buildPayOrder.
		return null;
	}

	public PayOrder buildPayOrder() {
		return getChannel();
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		// Only stored here; attaching it to buttons is up to the subclass.
		this.buttonClickListener = listener;
	}
}
