/*
 * Holder for device id, OS version and model, which PayRequestTask.prepare copies into the
 * request.
 */
package com.ralsadex.hyt.unionpay.plugin.data;

/** 设备信息 */
public class DeviceInfo {

    private String deviceId;
    private String osVersion;
    private String model;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
}
