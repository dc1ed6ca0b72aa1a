/*
 * An AlertDialog whose only addition is a shortcut for setting its dismiss listener.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 提示消息对话框 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    /** 对话框关闭时的监听 */
    public void setListener(DialogInterface.OnDismissListener listener) {
        // Replaces any earlier dismiss listener; it fires however the dialog closes, buttons
        // included.
        setOnDismissListener(listener);
    }
}
