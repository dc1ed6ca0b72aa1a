/*
 * Handles the answer to the bank card query that LoadingActivity sends with type "2". On success
 * it stores the returned card list in the SessionManager singleton. On error it asks the activity
 * to query again, and the activity's counter allows five attempts in all.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.BankCardsResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.TaskCallback;

final class BankCardCallback extends TaskCallback {

    /**
     * Activity
     */
    private LoadingActivity activity;

    /**
     * @param act      Activity
     * @param context  Context
     * @param progress 进度条
     */
    public BankCardCallback(LoadingActivity act, Context context, View progress) {

        super(context, progress);

        this.activity = act;
    }

    @Override
    public final void onSuccess(BaseResult result) {

        // The cast expects the task to deliver a BankCardsResponse; any other result type throws
        // ClassCastException here.
        BankCardsResponse response = (BankCardsResponse) result;

        // 设置银行卡清单
        SessionManager.getInstance().setBankCards(response.getBankCardsSupport());


    }

    @Override
    public final void onError(String errorMessage) {

        // 重试
        activity.requestBankCards();
    }
}
