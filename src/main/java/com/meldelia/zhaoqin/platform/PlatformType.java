/*
 * Integer codes for distribution channels, the values a Platform reports from getPlatformType;
 * SolvaRioPlatform reports SolvaRio, which is 14. The constants are not listed in numeric order
 * and the numbering has gaps, so check a new code against every value below.
 */
package com.meldelia.zhaoqin.platform;

public class PlatformType {
    /**
     * 渠道编号
     */
    public static final int Youai = 0;
    /** 当乐 */
    public static final int DangLe = 1;
    /** UC */
    public static final int UC = 2;
    /** 91 */
    public static final int A91 = 3;
    /**
     * No constant here takes 4, 5, 7, 10 or 11.
     */
    public static final int LeDou = 6;
    public static final int ChongChong = 8;
    public static final int SSJJSY = 9;
    /** 百度 */
    public static final int BaiDu = 12;
    /** 豌豆荚 */
    public static final int WanDouJia = 48;
    /**
     * Value reported by SolvaRioPlatform.
     */
    public static final int SolvaRio = 14;
    /** PPTV */
    public static final int PPTV = 13;


    public static final int WuYi = 16;
    /** PPS */
    public static final int PPS = 17;
    public static final int MaoPao = 18;
    /** 畅玩 */
    public static final int ChangWan = 21;
    /** 酷狗音乐 */
    public static final int KuGou = 23;
    /** 小米 */
    public static final int XiaoMi = 27;

    public static final int YiWa = 33;
    /** 安智  */
    public static final int AnZhi = 34;
    public static final int Sina = 35;
    /**UU村*/
    public static final int UUCun = 36;
    /**MM*/
    public static final int MM = 38;
    public static final int DK = 39;
    public static final int BaoRuan = 40;
    public static final int Sohu =45;
    /**应用汇*/
    public static final int Yingyonghui =44;
    public static final int WuGwan =42;
    /**HTC*/
    public static final int HTC =43;

    public static final int HuaWei =46;

    public static final int QiTian =47;
    /**联通沃商店*/
    public static final int UniWo =49;
    /**移动基地*/
    public static final int YiDongJiDi =51;


    public static final int NuoErYou =41;

    /**
     * Holds 42, the same value as WuGwan, so a comparison against either constant also matches the
     * other.
     */
    public static final int Gwan =42;


}
