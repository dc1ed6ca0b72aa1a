/*
 * Builds a titleless dialog telling the user that the top-up is still in progress, drawn as an
 * image on a transparent window. Its only control is a close button whose CloseClickListener
 * cancels the dialog and finishes the host activity. The text is as wide as the background image,
 * so it wraps inside the picture.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvario.sdk.util.DimenUtil;
import cn.solvario.sdk.util.DrawableUtil;
import cn.solvario.sdk.util.PayUtil;

/**
 * 充值完成后的提示窗口
 */
class PayProcessingDialog extends Dialog {
	/**
	 * Kept so that CloseClickListener can finish the activity after cancelling.
	 */
	Activity activity;

	public PayProcessingDialog(Activity activity, boolean showCancel) {
		super(activity);
		this.activity = activity;
		Window window = getWindow();
		// A transparent window background leaves only the loaded image visible around the content.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Must run before setContentView below, because Dialog throws if window features are
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout contentView = new LinearLayout(activity);
		contentView.setOrientation(LinearLayout.VERTICAL);
		// This padding is in raw pixels, while the button margin below is converted from dp.
		contentView.setPadding(10, 0, 5, 0);
		contentView.setGravity(Gravity.CENTER);
		Drawable background = DrawableUtil.loadDrawable(activity, "solvario_res/payresult.png");
		contentView.setBackgroundDrawable(background);
		TextView content = new TextView(activity);
		content.setTextSize(18);
		content.setTextColor(0xffeedaaf);
		content.setText("充值正在进行中，充值结果可稍后在游戏中查看");
		// The width is the image's intrinsic pixel width, so the message wraps to match the
		// background.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				background.getIntrinsicWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.addView(content, contentParams);
		// 关闭按钮
		Button closeBtn = new Button(activity);
		closeBtn.setBackgroundDrawable(PayUtil.createSelector(activity, "pay_result_pressed.png",
				"pay_result_normal.png"));
		LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The dp margin separates the button from the message at any screen density.
		closeBtnParams.topMargin = DimenUtil.dp2px(activity, 25);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		contentView.addView(closeBtn, closeBtnParams);

		this.setContentView(contentView);
	}
}
