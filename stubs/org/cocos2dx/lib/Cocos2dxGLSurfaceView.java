/*
 * Stand-in for the cocos2d-x engine's view (the engine is native and not part of this project).
 * It only keeps and prints what the engine would receive from the Java side.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Extends a plain View here, not GLSurfaceView as in cocos2d-x, so no GL rendering happens.
 */
public class Cocos2dxGLSurfaceView extends View {

    private static Cocos2dxGLSurfaceView instance;

    /** The last login the engine received, or null. */
    public String lastLogin;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
        return instance;
    }

    public void returnSolvaRioLogin(int statusCode, String userId, String userName, String desc,
            String timestamp, String sign) {
        lastLogin = statusCode + "," + userId + "," + userName + "," + desc + "," + timestamp + "," + sign;
        System.out.println("engine <- returnSolvaRioLogin(" + lastLogin + ")");
    }
}
