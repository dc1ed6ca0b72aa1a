/*
 * Plugin config reply whose fields have no setters; reflection fills them from elements named
 * pluginSerialNo, configVersion and configFile.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

/** 插件配置应答 */
public class ConfigResponse extends BaseResult {

    private String pluginSerialNo;
    private String configVersion;
    /** 新配置文件（Base64 文本，原样保存） */
    private String configFile;

    public String getPluginSerialNo() { return pluginSerialNo; }
    public String getConfigVersion() { return configVersion; }
    public String getConfigFile() { return configFile; }
}
