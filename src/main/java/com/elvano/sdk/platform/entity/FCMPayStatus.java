package com.elvano.sdk.platform.entity;

/**
 * Anti-addiction payment limit of the logged-in account. {@code is_forbid == 1} blocks the payment;
 * {@code forbid_status} indexes the pay tips (0 none, 1 under 8, 2/3 under 16, 4/5 under 18).
 */
public class FCMPayStatus {
    public int is_forbid;
    public int forbid_status;
}
