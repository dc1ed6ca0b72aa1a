/*
 * Small payment-screen helpers: channel amounts, short toasts, pressed/normal button backgrounds
 * and amount validation.
 */
package cn.solvario.sdk.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Toast;

import cn.solvario.sdk.model.PayType;

import java.util.List;

public class PayUtil {
	/**
	 * 该通道可选的金额，来自支付服务的通道列表
	 */
	public static List<Integer> getAmountList(PayType payType) {
		// Returns the channel's own list, not a copy.
		return payType.amounts;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 按下与平常两张图片（assets/solvario_res/ 下）的选择器
	 */
	public static StateListDrawable createSelector(Context context, String pressed, String normal) {
		StateListDrawable selector = new StateListDrawable();
		// The pressed state is added first because StateListDrawable uses the first matching
		// entry, and the empty state set added next matches every state.
		selector.addState(new int[] { android.R.attr.state_pressed },
				DrawableUtil.loadDrawable(context, "solvario_res/" + pressed));
		selector.addState(new int[0], DrawableUtil.loadDrawable(context, "solvario_res/" + normal));
		return selector;
	}

	/**
	 * 金额须在 1 到 9999 之间
	 */
	public static boolean isValidAmount(String amount) {
		try {
			// Bounds are inclusive and decimals pass: "1e3" gives 1000 and is valid, "0.5" is not,
			// and "NaN" fails both comparisons.
			double value = Double.parseDouble(amount);
			return value >= 1 && value <= 9999;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
