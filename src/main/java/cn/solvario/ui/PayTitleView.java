/*
 * Builds a horizontal, centered bar on an asset background, holding an inner row with a tick image
 * followed by titleText. The text is left empty here; the owning panel sets it after construction,
 * as RechargePage does with the chosen pay type's name.
 */
package cn.solvario.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvario.sdk.util.DimenUtil;
import cn.solvario.sdk.util.DrawableUtil;

/**
 * Title bar that shows which payment type has been chosen.
 */
class PayTitleView extends LinearLayout {
	/**
	 * Public so the creating panel can fill in the title once the bar exists.
	 */
	public TextView titleText;
	final BasePayPanel owner;
	
	public PayTitleView(BasePayPanel owner, Context context) {
		super(context);
		this.owner = owner;
		setOrientation(HORIZONTAL);
		setGravity(android.view.Gravity.CENTER);
		// DrawableUtil loads both the bar background and the tick image from app assets by path.
		setBackgroundDrawable(DrawableUtil.getAssetDrawable(context, "solvario_res/type_title.png"));
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		titleLayout.setOrientation(HORIZONTAL);
		addView(titleLayout, titleLayoutParams);
		ImageView tickImage = new ImageView(context);
		tickImage.setScaleType(ImageView.ScaleType.CENTER);
		tickImage.setBackgroundDrawable(DrawableUtil.getAssetDrawable(context, "solvario_res/select.png"));
		LinearLayout.LayoutParams tickParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The tick sits 10 dip from the bar's left edge.
		tickParams.leftMargin = DimenUtil.dip2px(context, 10);
		titleLayout.addView(tickImage, tickParams);
		titleText = new TextView(owner.context);
		titleText.setTextSize(18);
		titleText.setTextColor(0xFFD68A47);
		titleText.setGravity(android.view.Gravity.CENTER);
		// 10 dip of left padding keeps the text clear of the tick image.
		titleText.setPadding(DimenUtil.dip2px(context, 10), 0, 0, 0);
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleLayout.addView(titleText, titleTextParams);
	}
}
