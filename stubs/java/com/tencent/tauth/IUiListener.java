package com.tencent.tauth;

/**
 * Stand-in for QQ Connect's {@code IUiListener} (not served): the outcome of a call on
 * {@link Tencent}.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
