/*
 * Calls the activity's onBackPressed whenever the dialog it is attached to is dismissed, however
 * the dismissal happened.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.DialogInterface;

/** 提示消息关闭后，如同按返回键结束插件 */
class MessageDismissListener implements DialogInterface.OnDismissListener {

    private final LoadingActivity activity;

    MessageDismissListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
