package com.mitavia.baselibrary.ui.function.lifecycle;

/**
 * The host's lifecycle, passed on to a ViewController by the screen that holds it.
 */
public interface Lifecycle {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAny();
}
