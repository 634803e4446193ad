/*
 * Provides a RouterCallback whose before, next and error hooks all do nothing, so a subclass can
 * override only the hooks it needs.
 */
package com.mitavia.baselibrary.util.app.router;

import android.content.Context;

public class SimpleRouterCallback implements RouterCallback {

    @Override
    public void onBefore(Context context, Class<?> theClass) {

    }

    @Override
    public void onNext(Context context, Class<?> theClass) {

    }

    @Override
    public void onError(Context context, Class<?> theClass, Throwable error) {

    }
}
