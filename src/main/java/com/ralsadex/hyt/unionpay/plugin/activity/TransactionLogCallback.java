/*
 * Callback for the transaction log request. On success it copies the returned trade number into
 * the session's OrderInfo, and on error it shows the message through LoadingActivity; other
 * outcomes fall to TaskCallback.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.TaskCallback;

/** 交易日志回调：保存服务器的交易流水号 */
final class TransactionLogCallback extends TaskCallback {

    private final LoadingActivity activity;

    TransactionLogCallback(LoadingActivity activity, Context context, View view) {
        super(context, view);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        // getOrderInfo is non-null here because PayRequestTask delivers callbacks only while the
        // session has an OrderInfo.
        SessionManager.getInstance().getOrderInfo().setTradeNo(result.getTradeNo());
    }

    @Override
    public void onError(String errorMessage) {
        activity.showMessage(errorMessage);
    }
}
