/*
 * Draws up to four expanding circles on a map around one point. Chained setters set the ripple
 * count, colors, stroke width, sweep duration and the stagger between ripples.
 * startRippleMapAnimation first stops any earlier run, then posts one delayed runnable per ripple,
 * each on its own Handler. Each runnable adds its circle if the slot is empty and starts an
 * endlessly repeating animator whose zoom-scaled value becomes that circle's radius. Start and
 * stop share the circle, handler, runnable and animator fields; stop removes pending runnables,
 * cancels animators and removes the circles through clearCircle.
 */
package com.cymelio.passenger.widget.maprippleview;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.CircleOptions;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.view.AnyMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图圆扩散效果
 */

public class MapRippleView {
    /**
     * Map that receives each ripple circle when that ripple's delayed runnable runs.
     */
    private AnyMap mAnyMap;
    private Context mContext;
    /**
     * Holds only the most recently created animator; each ripple's own animator is kept in
     * mAnimators and lst.
     */
    private ValueAnimator animator;
    /**
     * Indexed by ripple number 0 to 3; a null slot means the next runnable for that index adds a
     * new circle.
     */
    private Circle[] mCircle; // 最多有4个
    private LatLng mLatLng;
    /**
     * Number of slots that start and stop visit; withNumberOfRipples keeps it between 1 and 4.
     */
    private int mNumberOfRipples = 1;
    private int mDistance[];
    /**
     * One Handler per ripple index, created on start and used both to post and to remove that
     * index's runnable.
     */
    private Handler[] mHandlers;
    private Runnable mCircleOneRunnable;
    private Runnable mCircleTwoRunnable;
    private Runnable mCircleThreeRunnable;
    private Runnable mCircleFourRunnable;
    /**
     * Milliseconds for one 0 to 1500 sweep of the radius animator, after which the sweep restarts.
     */
    private long mRippleDuration = 6000;
    private int mStrokeWidth = 0;
    private int mFillColor = 0;
    private int mStrokeColor = 0;
    private long mDurationBetweenTwoRipples = 1000;
    /**
     * Animator per ripple index, cancelled by stopRippleMapAnimation for indices below
     * mNumberOfRipples.
     */
    private ValueAnimator[] mAnimators;
    /**
     * Every animator started so far, so clearCircle can cancel all of them whatever their index;
     * it is emptied after cancelling.
     */
    private List<ValueAnimator> lst = new ArrayList<ValueAnimator>();

    private boolean isAnimationRunning = false;
    /**
     * Zoom level fixed at construction; the update listener divides the animated value by 20 minus
     * this number.
     */
    private int zoom_level;

    /**
     * Only allocates the four-slot arrays; nothing is drawn until startRippleMapAnimation is
     * called.
     */
    public MapRippleView(AnyMap anyMap, LatLng latLng, Context context, int zoom_level) {
        this.mContext = context;
        this.mAnyMap = anyMap;
        this.zoom_level = zoom_level;
        this.mLatLng = latLng;
        this.mHandlers = new Handler[4];
        this.mAnimators = new ValueAnimator[4];
        this.mCircle = new Circle[4];
        this.mDistance = new int[]{400, 400, 400, 400};
    }

    /**
     * 波纹的个数，超出1到4时取4
     *
     * @param number
     * @return
     */
    public MapRippleView withNumberOfRipples(int number) {
        // Zero and negative values also become four rather than one, e.g. 0 gives 4 ripples.
        if (number > 4 || number < 1) {
            number = 4;
        }
        this.mNumberOfRipples = number;
        return this;
    }


    public MapRippleView withFillColor(int fillColor) {
        this.mFillColor = fillColor;
        return this;
    }

    /**
     * 波纹颜色
     *
     * @param strokeColor
     * @return
     */
    public MapRippleView withStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
        return this;
    }

    /**
     * 波纹宽度，默认宽度为0
     *
     * @param width
     * @return
     */
    public MapRippleView withStrokeWidth(int width) {
        this.mStrokeWidth = width;
        return this;
    }

    /**
     * 波纹个数之间的时长
     *
     * @param duration
     * @return
     */
    public MapRippleView withDurationBetweenTwoRipples(long duration) {
        this.mDurationBetweenTwoRipples = duration;
        return this;
    }

    /**
     * 一个波纹动画的时长
     *
     * @param duration
     * @return
     */
    public MapRippleView withRippleDuration(long duration) {
        this.mRippleDuration = duration;
        return this;
    }

    /**
     * Removes each existing circle from the map but, unlike clearCircle, leaves the references in
     * the array.
     */
    private void setDrawableAndBitmap() {
        if (mCircle!=null){
            for (int i = 0; i < mCircle.length; i++) {
                if (mCircle[i]!=null){
                    mCircle[i].remove();
                }
            }
        }
    }

    /**
     * 开始动画
     *
     * @param numberOfRipple
     */
    private void startAnimation(final int numberOfRipple) {
        // Sweeps linearly from 0 to 1500 and restarts forever, so the radius grows and snaps back
        // once per mRippleDuration until the animator is cancelled.
        animator = ValueAnimator.ofInt(0, 1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(mRippleDuration);
        animator.setEvaluator(new IntEvaluator());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                // 半径按与最大缩放级别的差值缩小
                int level = 20 - zoom_level;
                // With zoom_level 18 the divisor is 2, so the radius runs from 0 to 750; at
                // zoom_level 20 the divisor would be 0, so the raw value up to 1500 is used
                // instead.
                int distance = level != 0 ? ((int) valueAnimator.getAnimatedValue()) / level
                        : ((int) valueAnimator.getAnimatedValue());

                // The runnable fills this slot just before calling startAnimation, so the circle
                // exists when updates begin.
                mCircle[numberOfRipple].setRadius(distance);

            }
        });
        // Stored by index so stop can cancel it, and also added to lst; starting the same index
        // again adds another entry.
        mAnimators[numberOfRipple] = animator;
        mAnimators[numberOfRipple].start();
        lst.add(mAnimators[numberOfRipple]);

    }


    /**
     * 开始波纹扩散动画
     */
    public void startRippleMapAnimation() {
        // Clears any earlier run first so repeated starts do not stack circles or animators;
        // because stop resets the flag, the branch below is always taken.
        stopRippleMapAnimation();
        if (!isAnimationRunning) {
            //用于控制波纹个数
            for (int i = 0; i < mNumberOfRipples; i++) {
                if (i == 0) {
                    // A Handler built without a Looper binds to the calling thread's Looper, so
                    // this must be called on a thread that has one, and the runnables run on that
                    // thread.
                    mHandlers[i] = new Handler();
                    mCircleOneRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Creates the circle only when the slot is empty, at radius 10, which
                            // the first animator update replaces; colors and stroke are read when
                            // the runnable runs, not when it is posted.
                            if (mCircle[0] == null) {
                                mCircle[0] = mAnyMap.addCircle(new CircleOptions().center(mLatLng) // 设置圆心坐标
                                        .fillColor(mFillColor).radius(10) // 设置圆形的半径
                                        .strokeColor(mStrokeColor).strokeWidth(mStrokeWidth) //单位像素
                                );
                            }
                            startAnimation(0);
                        }
                    };
                    // The delay is the index times the stagger: with the default 1000 ms the
                    // ripples begin at 0, 1000, 2000 and 3000 ms, so the circles are out of phase.
                    mHandlers[i].postDelayed(mCircleOneRunnable, mDurationBetweenTwoRipples * i);
                }
                if (i == 1) {
                    mHandlers[i] = new Handler();
                    mCircleTwoRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mCircle[1] == null) {
                                mCircle[1] = mAnyMap.addCircle(new CircleOptions().center(mLatLng) // 设置圆心坐标
                                        .fillColor(mFillColor).radius(10) // 设置圆形的半径
                                        .strokeColor(mStrokeColor).strokeWidth(mStrokeWidth) //单位像素
                                );
                            }
                            startAnimation(1);
                        }
                    };
                    mHandlers[i].postDelayed(mCircleTwoRunnable, mDurationBetweenTwoRipples * i);
                }
                if (i == 2) {
                    mHandlers[i] = new Handler();
                    mCircleThreeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mCircle[2] == null) {
                                mCircle[2] = mAnyMap.addCircle(new CircleOptions().center(mLatLng) // 设置圆心坐标
                                        .fillColor(mFillColor).radius(10) // 设置圆形的半径
                                        .strokeColor(mStrokeColor).strokeWidth(mStrokeWidth) //单位像素
                                );
                            }
                            startAnimation(2);
                        }
                    };
                    mHandlers[i].postDelayed(mCircleThreeRunnable, mDurationBetweenTwoRipples * i);
                }
                if (i == 3) {
                    mHandlers[i] = new Handler();
                    mCircleFourRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mCircle[3] == null) {
                                mCircle[3] = mAnyMap.addCircle(new CircleOptions().center(mLatLng) // 设置圆心坐标
                                        .fillColor(mFillColor).radius(10) // 设置圆形的半径
                                        .strokeColor(mStrokeColor).strokeWidth(mStrokeWidth) //单位像素
                                );
                            }
                            startAnimation(3);
                        }
                    };
                    mHandlers[i].postDelayed(mCircleFourRunnable, mDurationBetweenTwoRipples * i);
                }
            }

        }
        isAnimationRunning = true;
    }

    /**
     * 结束波纹扩散动画
     */
    public void stopRippleMapAnimation() {
        isAnimationRunning = false;
        // Any exception thrown during teardown is caught and ignored, so stop never passes an
        // error to its caller.
        try {
            // For each index, the pending runnable is removed so no delayed circle appears later,
            // then that index's animator is cancelled.
            for (int i = 0; i < mNumberOfRipples; i++) {
                if (i == 0) {
                    if (mHandlers[i] != null && mCircleOneRunnable != null) {
                        mHandlers[i].removeCallbacks(mCircleOneRunnable);
                    }
                    if (mAnimators[0] != null) {
                        mAnimators[0].cancel();
                    }
                }
                if (i == 1) {
                    if (mHandlers[i] != null && mCircleTwoRunnable != null) {
                        mHandlers[i].removeCallbacks(mCircleTwoRunnable);
                    }
                    if (mAnimators[1] != null) {
                        mAnimators[1].cancel();
                    }
                }
                if (i == 2) {
                    if (mHandlers[i] != null && mCircleThreeRunnable != null) {
                        mHandlers[i].removeCallbacks(mCircleThreeRunnable);
                    }
                    if (mAnimators[2] != null) {
                        mAnimators[2].cancel();
                    }
                }
                if (i == 3) {
                    if (mHandlers[i] != null && mCircleFourRunnable != null) {
                        mHandlers[i].removeCallbacks(mCircleFourRunnable);
                    }
                    if (mAnimators[3] != null) {
                        mAnimators[3].cancel();
                    }
                }

            }
            clearCircle();
        } catch (Exception e) {
        }


    }

    /**
     * Cancels every recorded animator first so no update listener sets a radius afterwards, then
     * removes each circle from the map and nulls its slot so the next start adds new circles.
     */
    public void clearCircle() {
        for (ValueAnimator mAnimator : lst) {
            mAnimator.cancel();
        }
        lst.clear();
        if (mCircle != null) {
            for (int i = 0; i < mCircle.length; i++) {
                if (mCircle[i] != null) {
                    mCircle[i].remove();
                    mCircle[i] = null;
                }
            }
        }

    }
}
