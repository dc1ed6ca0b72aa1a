package com.meldelia.zhaoqin.smzdy.cmge;

import android.app.Application;

/**
 * 类名称: MainApplication
 * 类描述: 主游戏的程序上下文
 */


public class MainApplication extends Application{

}
