package com.jaltetix.caidai.entity;

/**
 * The device fields that CommManager.getDevice fills; ToastByAndroid.getDeviceInfo hands them to JS as JSON.
 */
public class DeviceInfoEntity {
    public String deviceid;
    public String subscriberid;
    public String lanmac;
    public String androidid;
    public String serialno;
    public String buildid;
    public String ip;
    public String ptid;
}
