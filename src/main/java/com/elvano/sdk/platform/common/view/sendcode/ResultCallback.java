package com.elvano.sdk.platform.common.view.sendcode;

/** A {@link SendCodeCallback} that only acts on the result; failures get the base handling. */
public abstract class ResultCallback<T> extends SendCodeCallback<T> {
}
