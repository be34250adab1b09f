/*
 * Mutable record of one login-history row. Its setters return this, so a row can be filled in one
 * chained expression, for example new
 * LoginLogEntry().setCity(city).setIp(ip).setCurrentDevice(true).
 */
package com.elvano.sdk.platform.entity;

/**
 * One row of an account's login history (device, place, time), shown by the login-management
 * views; {@code currentDevice} marks the row of this device.
 */
public class LoginLogEntry {
    private String deviceType;
    private String city;
    /**
     * Stored as a String rather than a number like Accounts' login time, so it cannot be compared
     * or sorted by time without parsing it first.
     */
    private String loginTime;
    private String ip;
    private String fingerprint;
    private boolean currentDevice;

    public String getDeviceType() {
        return deviceType;
    }

    public LoginLogEntry setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LoginLogEntry setCity(String city) {
        this.city = city;
        return this;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public LoginLogEntry setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public LoginLogEntry setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public LoginLogEntry setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public boolean isCurrentDevice() {
        return currentDevice;
    }

    /**
     * The flag is whatever the builder of the entry sets; this class does not compare fingerprints
     * or devices to derive it.
     */
    public LoginLogEntry setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
        return this;
    }
}
