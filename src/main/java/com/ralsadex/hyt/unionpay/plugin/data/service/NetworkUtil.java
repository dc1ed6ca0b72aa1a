/*
 * Reports connectivity as 0, TYPE_AVAILABLE or TYPE_CMWAP, and decides whether the current local
 * time falls inside the config's noTradeTime window.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;

import java.util.Calendar;
import java.util.Locale;

/** 网络与交易时段 */
public final class NetworkUtil {

    /** 网络可用（0 为无网络） */
    public static final int TYPE_AVAILABLE = 1, TYPE_CMWAP = 2;

    private NetworkUtil() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        String extra = info.getExtraInfo();
        // A connected network whose extra info contains cmwap in any letter case is TYPE_CMWAP;
        // every other connected network is TYPE_AVAILABLE.
        return extra != null && extra.toLowerCase(Locale.ROOT).contains("cmwap") ? TYPE_CMWAP : TYPE_AVAILABLE;
    }

    /** 配置的不可交易时段 "HHmm-HHmm" */
    public static String getNoTradeTime() {
        // Null until ConfigStore has been refreshed from a config with a noTradeTime element.
        return ConfigStore.getInstance().get("noTradeTime");
    }

    public static boolean isNoTradeTime() {
        Calendar now = Calendar.getInstance();
        // Local time as hhmm; for example, 09:05 gives 905.
        return isNoTradeTime(getNoTradeTime(), now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE));
    }

    /** hhmm 是否落在时段内，时段可跨零点 */
    public static boolean isNoTradeTime(String window, int hhmm) {
        if (window == null || window.trim().isEmpty()) {
            return false;
        }
        String[] p = window.trim().split("-");
        int start = Integer.parseInt(p[0].trim());
        int end = Integer.parseInt(p[1].trim());
        // Start is inclusive and end is exclusive, so with "0100-0500" the value 500 is outside.
        // When start > end the window wraps past midnight: with "2300-0100", 30 (00:30) is inside.
        // A null or blank window means trading is always allowed.
        return start <= end ? hhmm >= start && hhmm < end : hhmm >= start || hhmm < end;
    }
}
