/*
 * Process-wide tip strings, null until PayActivity.showChannels copies tips[0] to tips[3] into
 * them.
 */
package cn.solvario.sdk;

/**
 * 支付界面的提示文字，由支付服务给出
 */
public class PayTips {
	public static String title;
	/**
	 * HTML
	 */
	public static String notice;
	public static String firstNotice;
	public static String secondNotice;
}
