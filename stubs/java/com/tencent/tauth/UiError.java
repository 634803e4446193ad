package com.tencent.tauth;

/**
 * Stand-in for QQ Connect's {@code UiError} (not served); the stand-in {@link Tencent} reports no
 * errors, so it carries nothing.
 */
public class UiError {
}
