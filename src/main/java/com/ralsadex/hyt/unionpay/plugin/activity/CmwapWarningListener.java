/*
 * Same dismissal behavior as MessageDismissListener, as a separate type for the cmwap warning.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

/** cmwap 接入点提示关闭后结束插件 */
final class CmwapWarningListener extends MessageDismissListener {

    CmwapWarningListener(LoadingActivity activity) {
        super(activity);
    }
}
