package com.telnetro.android.widget.viewcontroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * One part of a screen with its own layout, put into a container of the screen by attachRoot.
 * Several controllers can share one container and be shown one at a time. A controller tells the
 * screen about its events through the change listener.
 */
public abstract class ViewController<T> {

    private Context mContext;
    private View mView;
    private KProgressHUD mKProgressHUD;
    private OnViewControllerChangeListener mOnViewControllerChangeListener;

    public ViewController(Context context) {
        this.mContext = context;
    }

    protected abstract int resLayoutId();

    /**
     * Called once by attachRoot with the inflated layout, already in the container.
     */
    protected abstract void onCreatedView(View view);

    protected abstract void onBindView(T data);

    /**
     * Inflates the layout, adds it to the container and hands it to onCreatedView. Must run before
     * the visibility calls.
     */
    public void attachRoot(ViewGroup root) {
        mView = LayoutInflater.from(mContext).inflate(resLayoutId(), root, false);
        root.addView(mView);
        onCreatedView(mView);
    }

    public void setViewContrllerVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    public int getViewContrllerVisibility() {
        return mView.getVisibility();
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnViewControllerChangeListener(OnViewControllerChangeListener onViewControllerChangeListener) {
        this.mOnViewControllerChangeListener = onViewControllerChangeListener;
    }

    public OnViewControllerChangeListener getOnViewControllerChangeListener() {
        return mOnViewControllerChangeListener;
    }

    /**
     * Shows a progress dialog; while one is shown, further calls do nothing.
     */
    public void showProgressDialog(String message) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    public void dismissProgressDialog() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * What a controller tells its screen: an event with its data (often JSON), or a switch to the
     * taxi or another business type.
     */
    public interface OnViewControllerChangeListener {
        void onViewControllerChangeListener(int eventType, String data);

        void onViewControllerChangeToTaxiListener(boolean isTaxi, int bisType);
    }
}
