/*
 * Handles the answer to the full bank card query, type "1", sent by
 * LoadingActivity.requestTotalBankCards. Success stores the list as the total bank cards in
 * SessionManager and, when a ProgressManager instance exists, sends its handler a message with
 * what set to 0. Error calls requestTotalBankCards again, bounded by the activity's five-attempt
 * counter.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.BankCardsResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.TaskCallback;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ProgressManager;

final class PluginBankCardCallback extends TaskCallback {

    /**
     * Activity
     */
    private LoadingActivity activity;

    /**
     * @param act      Activity
     * @param context  Context
     * @param progress 进度条
     */
    public PluginBankCardCallback(LoadingActivity act, Context context, View progress) {

        super(context, progress);

        this.activity = act;
    }

    @Override
    public final void onSuccess(BaseResult result) {

        BankCardsResponse response = (BankCardsResponse) result;

        // 设置全部银行卡清单
        SessionManager.getInstance().setTotalBankCards(response.getBankCardsSupport());

        // 通知进度界面
        if (ProgressManager.getInstance() != null) {

            // The message carries only what 0 and no data; the card list itself stays in
            // SessionManager for the handler side to read.
            Message msg = new Message();
            msg.what = 0;

            // Sent only after the list is stored, so whatever reacts to message 0 already finds
            // the total cards in the session.
            ProgressManager.getInstance().getHandler().sendMessage(msg);

        }
    }

    @Override
    public final void onError(String errorMessage) {

        // 重试
        activity.requestTotalBankCards();
    }
}
