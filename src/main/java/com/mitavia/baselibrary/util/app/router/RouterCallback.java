package com.mitavia.baselibrary.util.app.router;

import android.content.Context;

/**
 * Hooks around starting a page: before, after, and on failure.
 */
public interface RouterCallback {

    void onBefore(Context context, Class<?> theClass);

    void onNext(Context context, Class<?> theClass);

    void onError(Context context, Class<?> theClass, Throwable error);
}
