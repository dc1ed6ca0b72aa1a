/*
 * Static helper that builds a message dialog with one or two buttons but does not show it.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.content.Context;
import android.content.DialogInterface;

import com.ralsadex.hyt.unionpay.plugin.ui.dialog.MessageDialog;

/** 对话框工具 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 创建提示对话框，按钮只关闭对话框
     *
     * @param buttons 按钮数，大于 1 时有取消按钮
     * @param title   标题，可为 null
     */
    public static MessageDialog createDialog(Context context, int buttons, String okText, String cancelText,
                                             String message, String title) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        if (title != null) {
            dialog.setTitle(title);
        }
        // A null click listener keeps the button's default behaviour of dismissing the dialog, so
        // callers react through the dismiss listener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, (DialogInterface.OnClickListener) null);
        // A count of 2 or more adds the cancel button; 1, 0 or a negative count leave only the OK
        // button.
        if (buttons > 1) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (DialogInterface.OnClickListener) null);
        }
        return dialog;
    }
}
