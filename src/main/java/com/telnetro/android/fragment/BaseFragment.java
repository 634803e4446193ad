package com.telnetro.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Fragment基类: the layout of getContentViewId is inflated once and kept, so a page that a pager
 * destroys and shows again keeps its views; initOnCreateView says whether it was just inflated.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private KProgressHUD mKProgressHUD;

    protected abstract int getContentViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isFirstInflate = mRootView == null;
        if (isFirstInflate) {
            mRootView = inflater.inflate(getContentViewId(), container, false);
        } else if (mRootView.getParent() != null) {
            // still in the container of its previous view
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        initOnCreateView(isFirstInflate, savedInstanceState);
        return mRootView;
    }

    protected void initOnCreateView(boolean isFirstInflate, Bundle savedInstanceState) {
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void showProgressDialog(String message) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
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
}
