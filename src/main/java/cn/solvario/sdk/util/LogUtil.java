/*
 * Writes debug-level log lines under the tag SolvarioSDK.
 */
package cn.solvario.sdk.util;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("SolvarioSDK", msg);
	}
}
