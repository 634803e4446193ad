/*
 * Hosts a reusable piece of screen UI inside any parent ViewGroup, wrapped in a MultipleStatusView
 * taken from a shared base layout, and gives subclasses helpers for starting activities and
 * showing a loading dialog. Subclasses supply a layout id and receive the inflated content in
 * onCreatedView. attachRoot must run before the visibility methods or getView, because mView stays
 * null until then. Subclasses receive activity results through the abstract onActivityResult,
 * which this class never calls itself. One LoadingDialog reference is shared by the show and
 * dismiss methods.
 */
package com.mitavia.baselibrary.ui.widget.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitavia.baselibrary.R;
import com.mitavia.baselibrary.ui.application.LenzApplicationLike;
import com.mitavia.baselibrary.ui.function.lifecycle.Lifecycle;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog;
import com.mitavia.baselibrary.ui.widget.statelayout.MultipleStatusView;
import com.mitavia.baselibrary.util.app.ActivityUtils;

public abstract class ViewController<T> implements Lifecycle{
    /**
     * The context.
     */
    private Context mContext;

    /**
     * The view.
     */
    private View mView;

    /**
     * The container.
     */
    private View mContainer;

    /**
     * Status wrapper found in the base layout; the subclass content is added as its child, and
     * getContentLayout exposes it.
     */
    private MultipleStatusView mMultipleStatusView;
    /**
     * The loading dialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The on data transmission listener.
     */
    private OnDataTransmissionListener mOnDataTransmissionListener;

    /**
     * Only one listener is held, so a later call replaces the earlier one and null clears it.
     */
    public void setOnDataTransmissionListener(OnDataTransmissionListener onDataTransmissionListener) {
        this.mOnDataTransmissionListener = onDataTransmissionListener;
    }

    public OnDataTransmissionListener getOnDataTransmissionListener() {
        return mOnDataTransmissionListener;
    }

    public interface OnDataTransmissionListener {
        void onDataTransmissionListener(int requestCode, Object object);
    }

    public ViewController(Context context) {
        this.mContext = context;
    }

    protected abstract int resLayoutId();

    protected abstract void onCreatedView(View view);

    public MultipleStatusView getContentLayout() {
        return mMultipleStatusView;
    }

    /**
     * Both layouts are inflated against parent so their layout params suit it, but with
     * attachToRoot false so the content can first be nested in the status view and the base view
     * then added by hand. onCreatedView runs last, after both views are in place, and receives the
     * subclass content rather than the wrapper. A zero or negative id throws IllegalStateException
     * before anything is inflated.
     */
    public void attachRoot(ViewGroup parent) {
        final int layoutId = resLayoutId();
        if (layoutId > 0) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.viewcontroller_base, parent, false);
            mMultipleStatusView = (MultipleStatusView) mView.findViewById(R.id.viewcontroller_layout_container);
            mContainer = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            mMultipleStatusView.addView(mContainer);
            parent.addView(mView);
            onCreatedView(mContainer);
        } else {
            throw new IllegalStateException("Please check your layout id in resLayoutId() method");
        }
    }

    /**
     * Hide view controller.
     */
    public void setGone() {
        // Acts on the wrapper view, so the status view and content are hidden together; this
        // throws NullPointerException if attachRoot has not run.
        mView.setVisibility(View.GONE);
    }

    /**
     * Show view controller.
     */
    public void setVisible() {
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * 当前ViewController是否可见
     */
    public int getViewContrllerVisibility() {
        return mView.getVisibility();
    }

    /**
     * Get the context which passed from constructor.
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Get the root view.
     *
     * @return view
     */
    public View getView() {
        return mView;
    }

    /**
     * Falls back to the LenzApplicationLike instance when the constructor received a null context.
     */
    public void startActivity(Class<? extends Activity> activity) {
        Context context = getContext();
        if (context == null) {
            context = LenzApplicationLike.getInstance();
        }
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    public void startActivityIntent(Intent intent) {
        Context context = getContext();
        if (context == null) {
            context = LenzApplicationLike.getInstance();
        }
        context.startActivity(intent);
    }

    /**
     * Resolves an Activity from the stored context through ActivityUtils; if none is found the
     * call does nothing, and any exception is logged instead of thrown.
     */
    public void startActivityForResult(Class<? extends Activity> activity, int requestCode) {
        try {
            Activity activity1 = ActivityUtils.findActivity(getContext());
            if (activity1 != null){
                Intent intent = new Intent(activity1, activity);
                activity1.startActivityForResult(intent, requestCode);
            }
        }catch (Exception e){
            Log.e("ViewController", "startActivityForResult failed", e);
        }
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            Activity activity1 = ActivityUtils.findActivity(getContext());
            if (activity1 != null){
                activity1.startActivityForResult(intent, requestCode);
            }
        }catch (Exception e){
            Log.e("ViewController", "startActivityForResult failed", e);
        }
    }

    /**
     * show ProgressDialog
     *
     * @param msg
     */
    public void showProgressDialog(String msg) {
        // A dialog is created and shown only when none is held, so a later call is ignored while a
        // reference exists, even if that dialog was closed some other way.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(getContext(), msg);
            mLoadingDialog.show();
        }
    }

    /**
     * show ProgressDialog
     *
     * @param msg
     */
    public void showProgressDialog(String msg, boolean cansel) {
        // Unlike the one-argument form, this also replaces a held dialog that is no longer
        // showing, and passes cansel through to the loader.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = DialogLoader.getInstance().showLoadingDialog(getContext(), cansel, msg);
            mLoadingDialog.show();
        }
    }


    /**
     * set progressdialog gone
     */
    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference lets the next show call build a new dialog.
            mLoadingDialog = null;
        }
    }
}
