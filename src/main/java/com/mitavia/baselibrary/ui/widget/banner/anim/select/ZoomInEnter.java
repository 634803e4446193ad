package com.mitavia.baselibrary.ui.widget.banner.anim.select;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animation of the indicator dot that becomes selected: it grows from half size.
 */
public class ZoomInEnter {

    public void start(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
        set.setDuration(200);
        set.start();
    }
}
