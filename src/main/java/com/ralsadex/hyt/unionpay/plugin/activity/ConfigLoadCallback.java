/*
 * Reacts to the config response that opens a payment session. It first saves the plugin serial
 * number, Base64-encoded, to a private file, but only if that file does not exist yet. If the
 * server's config version differs from the one ConfigStore holds, it overwrites the local config
 * file and restarts the flow through loadConfig and startTransaction, which sends the config
 * request again. Otherwise it stores the config in the session, sends the order log, resets both
 * retry counters and starts both bank card queries. Errors, exceptions and failures all show a
 * message through the activity.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.codec.CodecUtil;
import com.ralsadex.hyt.unionpay.plugin.data.ConfigStore;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.BaseResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.ConfigResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.SessionManager;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.TaskCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ConfigLoadCallback extends TaskCallback {

    private Context context;
    private LoadingActivity activity;


    public ConfigLoadCallback(LoadingActivity activity, Context context, View progress) {
        super(context, progress);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onSuccess(BaseResult result) {

        ConfigResponse response = (ConfigResponse) result;
        // Opened only to test whether the serial number file exists; it is never read, and the
        // finally block closes it.
        FileInputStream stream = null;
        try {

            // 查询序列号本地是否存在
            stream = context.openFileInput("tcl.unionpay.psn.cig");

        } catch (FileNotFoundException ex) {

            // 如果不存在，那么新建
            FileOutputStream out = null;
            try {

                out = context.openFileOutput("tcl.unionpay.psn.cig", Context.MODE_PRIVATE);
                // Written once per install: later responses find the file present and leave it
                // unchanged, even if the server sends a different serial number.
                out.write(CodecUtil.encode(response.getPluginSerialNo().getBytes(), Base64.DEFAULT));
                out.close();

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

                // 写入失败，关闭并删除不完整的文件，下次重新保存序列号
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                // Removing the partial file lets the next successful response take the not-found
                // branch and write the serial number again.
                context.deleteFile("tcl.unionpay.psn.cig");
            }

        } finally {

            try {

                if (stream != null)
                    stream.close();

            } catch (IOException e) {

            }
        }

        // 如果本地的配置文件与远程的配置文件的版本不同，那么更新本地的配置文件，
        if (!response.getConfigVersion().equals(ConfigStore.getInstance().getVersion())) {

            // 更新本地的配置文件
            FileOutputStream out = null;

            try {

                // The server's config text is written unchanged; loadConfig Base64-decodes this
                // file, so the response has to carry it already encoded.
                out = context.openFileOutput("tcl.unionpay.config.cig", Context.MODE_PRIVATE);
                out.write(response.getConfigFile().getBytes());
                out.close();

            } catch (FileNotFoundException e) {

                System.gc();

                // When the file cannot be written, the activity closes instead of going on with
                // the old configuration.
                activity.finish();
                return;

            } catch (IOException e) {

                try {
                    out.close();
                } catch (IOException ignored) {
                }

                System.gc();

                activity.finish();
                return;
            }

            // 重新取得本地配置文件
            activity.loadConfig();

            // 重新之前的启动流程
            activity.startTransaction();

        } else {
            // 设置配置信息
            SessionManager.getInstance().setConfig(response);

            // 得到订单信息
            OrderInfo info = SessionManager.getInstance().getOrderInfo();

            // 发送订单信息
            this.activity.insertTransactionLogOnThread(info);

            // 重试次数置零
            activity.bankCardRetries = 0;
            // Both counters go back to zero, so requestBankCards and requestTotalBankCards each
            // get a fresh budget of five attempts for this session.
            activity.totalBankCardRetries = 0;

            // 查询银行卡
            activity.requestBankCards();

            // 查询全部银行卡信息
            activity.requestTotalBankCards();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        activity.showMessage(errorMessage);
    }

    @Override
    public final void onException(String errorMessage) {
        activity.showMessage(errorMessage);
    }


    @Override
    public final void onFailure(BaseResult result) {


        // Here the server answered but rejected the request; its response description is what the
        // user sees.
        activity.showMessage(result.getRespDesc());

    }
}
