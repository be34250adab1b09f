package com.elvano.sdk.platform.entity;

/**
 * Row of the legacy account table (before {@link Accounts}, whose columns it has); read once by the
 * migration.
 */
public class Account extends Accounts {
}
