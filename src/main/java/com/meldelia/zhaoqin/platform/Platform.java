/*
 * Defines the single contract through which the game reaches a channel SDK. It covers setup and
 * version checks, account and server login, channel pages, nine showPayScene overloads, role
 * events, and activity hooks. Java picks an overload from the argument types at the call site. For
 * example, three Strings reach the channelPayCode/param/roleName variant, while a String and two
 * ints reach the param/dollar/itemId one. MainActivity keeps its channel object typed as this
 * interface and hands it to GameManager.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;
import android.content.Intent;

/**
 * SDK 接口
 */

public interface Platform{

    /**
     * 初始化SDK
     */
    public void initSDK(Context context);

    /**
     *	平台Id
     */
    public int getPlatformType();


    /**
     * 检查版本更新
     */
    public void upgradVersions();

    /**
     * 登陆账户
     */
    public void loginGame(String params);

    /**
     * 选择服务器
     */
    public void chooseServer(String serverId, String serverName);

    /**
     * 登陆游戏
     */
    public void loginServer(String serverId, String serverName);

    /**
     * 登陆游戏（带服务器信息与角色等级）
     */
    public void loginGame(String serverId, String serverName, String playerLevel);

    /**
     *	显示登录界面
     */
    public void showLoginScene();

    /**
     * 进入渠道账户中心
     */
    public void enterChannelAccountCenter();

    /**
     * 进入渠道中心
     */
    public void enterChannelCenter();

    /**
     * 进入渠道主页
     */
    public void enterChannelHomePage();

    /**
     * 进入渠道bbs页面
     */
    public void enterChannelBBSUrl();

    /**
     *	显示支付界面
     */
    public void showPayScene(int price);

    /**
     * 构建支持计费点的游戏需要重写的方法
     * 显示支付界面
     */
    public void showPayScene();

    /**
     * 构建支持计费点2的游戏需要重写的方法
     */
    public void showPayScene(String param);

    /**
     * 构建支持计费点3的游戏需要重写的方法
     */
    public void showPayScene(String gameServerId, String roleId);

    /**
     * 构建支持计费点4的游戏需要重写的方法
     */
    public void showPayScene(String channelPayCode, String param, int dollar);

    /**
     * 构建支持计费点5的游戏需要重写的方法
     */
    public void showPayScene(String channelPayCode, String param, String roleName);

    /**
     * 构建支持计费点6的游戏需要重写的方法
     */
    public void showPayScene(String gameServerId, String roleId, String roleName, int amount);

    /**
     * 构建支持计费点7的游戏需要重写的方法
     */
    public void showPayScene(String param, int dollar, int itemId);

    /**
     * 构建支持计费点8的游戏需要重写的方法
     */
    public void showPayScene(String gameServerId, String roleId, int amount, int channelId);

    /**
     * 	销毁
     */
    public void destroy();

    /**
     * 角色升级
     * @param level
     */
    public void onRoleLevelUp(int level);

    /**
     * 	切换账号
     */
    public void switchAccount();

    /**
     * Takes its role data as one String; no format is fixed at this level.
     */
    public void onRoleCreate(String params);

    /**
     * Carries the same three values that Activity.onActivityResult receives, for SDKs that start
     * their own activities.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * These three hooks are named for the Activity pause, resume and stop stages; each is empty in
     * AbstractPlatform.
     */
    public void pause();

    public void resume();

    public void stop();


}
