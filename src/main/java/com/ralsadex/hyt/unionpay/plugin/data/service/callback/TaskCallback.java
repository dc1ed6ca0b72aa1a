/*
 * Base for request callbacks: a subclass must handle success and plain errors, while network
 * exceptions and non-success answers fall back to onError unless the subclass overrides them.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service.callback;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;

/** 请求结果回调，在主线程调用 */
public abstract class TaskCallback {

    protected Context context;
    protected View view;

    public TaskCallback(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /** 应答码 0000 */
    public abstract void onSuccess(BaseResult result);

    public abstract void onError(String errorMessage);

    /** 网络异常 */
    public void onException(String errorMessage) {
        onError(errorMessage);
    }

    /** 其它应答码 */
    public void onFailure(BaseResult result) {
        // Passes only the server's description, not its code, so a subclass that keeps this
        // default sees nothing but text.
        onError(result.getRespDesc());
    }
}
