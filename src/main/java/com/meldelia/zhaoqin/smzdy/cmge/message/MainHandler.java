/*
 * Takes SolvaRio SDK results posted to this handler and routes them by message code. Payment
 * results are only printed. A login result with status 0 hands the user's identity, timestamp and
 * sign to the Cocos2d-x view through returnSolvaRioLogin. Status -2 asks the game activity to
 * exit.
 */
package com.meldelia.zhaoqin.smzdy.cmge.message;

import android.os.Handler;
import android.os.Message;

import cn.solvario.sdk.LoginCallbackInfo;
import cn.solvario.sdk.PaymentCallbackInfo;
import cn.solvario.sdk.SolvarioSDKManager;

import com.meldelia.zhaoqin.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The no-argument Handler binds to the Looper of the thread that builds it; MainActivity builds it
 * in its constructor. 20 is the code SolvaRioPlatform passes to showLoginView; other codes are
 * ignored.
 */
public class MainHandler extends Handler{

    @Override
    public void handleMessage(Message msg) {
        // msg.what chooses the result kind and msg.obj carries the matching callback object, so
        // each cast below depends on the sender pairing code and object type correctly.
        switch (msg.what) {
            case SolvarioSDKManager.PAYMENT_RESULT:
                // Payment results change no game state here; status code and description are
                // printed and nothing else happens.
                PaymentCallbackInfo paymentCallbackInfo = (PaymentCallbackInfo) msg.obj;
                System.out.println ("\ufffd\ufffd\ufffd\ufffd\u05f4\u032c\ufffd\ufffd ------> " + paymentCallbackInfo.statusCode);
                System.out.println ("\ufffd\ufffd\ufffd\ufffd\u05f4\u032c\u02f5\ufffd\ufffd ------> " + paymentCallbackInfo.desc);
                break;
            case 20:
                LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;
                System.out.println ("info----- : " + info.toString ());
                // Only status 0 forwards the login to the game view, passing the six fields in
                // this order.
                if (info.statusCode == 0) {
                    System.out.println ("---------\ufffd\u00fb\ufffd\ufffd\ufffd\u00bc\ufffd\u0279\ufffd-------");
                    Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnSolvaRioLogin(
                            info.statusCode,		// 状态码
                            info.userId,			// 用户唯一标识Id
                            info.userName,			// 用户名
                            info.desc,				// 提示信息
                            info.timestamp,			// 时间戳
                            info.sign				// sign 验证
                    );
                }
                // A separate check rather than an else branch; any status other than 0 or -2 is
                // printed above and then dropped.
                if (info.statusCode == -2) {
                    // 状态码为 -2 时请求退出游戏
                    System.out.println ("---------\ufffd\ufffd\ufffd\u0631\ufffd-------");
                    GameActivity.getGameActivity().onAskToExitGame();
                }
                break;
            default:
                break;
        }
    }

}
