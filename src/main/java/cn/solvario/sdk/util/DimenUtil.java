/*
 * Converts dp to pixels by density, rounding half up: 15 dp at density 1.5 gives 22.5 + 0.5, which
 * truncates to 23.
 */
package cn.solvario.sdk.util;

import android.content.Context;

/**
 * dp 转像素
 */
public class DimenUtil {
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dp2px(context, dp);
	}
}
