/*
 * Hosts the rental screen. Once its layout exists, it builds a RentCarViewController and a
 * CharteredCarViewController inside the same container, shows only the first, and hides the tab
 * group. Its public setters forward city, position, business type, privilege, location, login and
 * system-code data to the rental child, and each one skips the call while that child is still
 * null, that is before onCreatedView. Activity results and the change listener are passed to both
 * children.
 */
package com.cymelio.passenger.viewcontroller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.LenzRadioGroup;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnActivityInteracteViewListener;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public class RentViewController extends ViewController<String> implements OnActivityInteracteViewListener {

	private Context mContext;
	@BindView(R.id.llRentView)
	LinearLayout mLlRentView;
	@BindView(R.id.rgTop)
	LenzRadioGroup mRgTop;
	private RentCarViewController mRentCarViewController;
	private CharteredCarViewController mCharteredCarViewController;
	/**
	 * Filled in onCreatedView with the two localized tab titles, rent first and then chartered.
	 */
	private String[] TAB_NANES;
	/**
	 * Kept here as well as forwarded, so getBisType answers even before the rental child exists.
	 */
	private int mBisType;
	private LatLng mMyLocation;
	private UserPrivilige mUserPrivilige;
	private LoginInfo mLoginInfo;

	/**
	 * Before onCreatedView the rental child is null, so the city is not passed on and is not kept
	 * anywhere in this class.
	 */
	public void setGetCarCity(City city) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setGetCarCity(city);
		}
	}
	public void clearCarCity() {
        if (mRentCarViewController != null) {
            mRentCarViewController.clearGetCarCity();
        }
    }
	public void clearEtView() {
	    if (mRentCarViewController != null) {
            mRentCarViewController.clearEditText();
        }
    }

	public void setReturnCarCity(City city) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setReturnCarCity(city);
		}
	}
	public void clearReturnCarCity() {
        if (mRentCarViewController != null) {
            mRentCarViewController.clearReturnCarCity();
        }
    }

	public void setGetCarPositionEntity(PositionEntity positionEntity) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setGetCarPositionEntity(positionEntity);
		}
	}

	public void setReturnPositionEntity(PositionEntity positionEntity) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setReturnPositionEntity(positionEntity);
		}
	}

	/**
	 * The value is stored whether or not the child exists. A value set before onCreatedView is
	 * only held here, and the child receives a type only from a later call.
	 */
	public void setBisType(int bisType) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setBisType(bisType);
		}

		this.mBisType = bisType;
	}

	public int getBisType() {
		return mBisType;
	}

	public void setUserPrivilige(UserPrivilige userPrivilige) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setUserPrivilige(userPrivilige);
		}

		this.mUserPrivilige = userPrivilige;
	}

	public void setMyLocation(LatLng myLocation) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setMyLocation(myLocation);
		}

		this.mMyLocation = myLocation;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		if (mRentCarViewController != null) {
			mRentCarViewController.setLoginInfo(loginInfo);
		}

		this.mLoginInfo = loginInfo;
	}

	/**
	 * Unlike setBisType, this forwards the type without updating mBisType, so getBisType keeps
	 * returning the last value given to setBisType.
	 */
	public void refreshData(int bisType) {
		if (mRentCarViewController != null) {
			mRentCarViewController.refreshData(bisType);
		}
	}
	public void setGetSysCodeResult(GetSysCodeResult getSysCodeResult) {
        if (mRentCarViewController != null) {
            mRentCarViewController.setGetSysCodeResult(getSysCodeResult);
        }
    }

	public RentViewController(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreatedView(View view) {
		// Binding must come first, because mLlRentView and mRgTop stay null until then and both
		// children are attached into mLlRentView.
		ButterKnife.bind(this, view);

		mRentCarViewController = new RentCarViewController(mContext);
		mRentCarViewController.attachRoot(mLlRentView);

		mCharteredCarViewController = new CharteredCarViewController(mContext);
		mCharteredCarViewController.attachRoot(mLlRentView);

		// Both children share one parent, so only one is made visible, and the rental one starts
		// shown.
		mRentCarViewController.setViewContrllerVisibility(View.VISIBLE);
		mCharteredCarViewController.setViewContrllerVisibility(View.GONE);

		TAB_NANES = new String[]{mContext.getResources().getString(R.string.rent),
				mContext.getResources().getString(R.string.baoche)};

		// With the tab group hidden, nothing in this class switches the view to the chartered
		// child.
		UiUtils.setGone(mRgTop);
	}

	@Override
	public void setOnViewControllerChangeListener(OnViewControllerChangeListener onViewControllerChangeListener) {
		// The listener is read back through getOnViewControllerChangeListener after super stores
		// it. If this runs before onCreatedView, the children are null and do not receive it.
		super.setOnViewControllerChangeListener(onViewControllerChangeListener);
		if (mRentCarViewController != null) {
			mRentCarViewController.setOnViewControllerChangeListener(getOnViewControllerChangeListener());
		}
		if (mCharteredCarViewController != null) {
			mCharteredCarViewController.setOnViewControllerChangeListener(getOnViewControllerChangeListener());
		}
	}

	@Override
	protected void onBindView(String data) {

	}

	@Override
	protected int resLayoutId() {
		return R.layout.include_allrent;
	}

	@Override
	public void onActivityInteracteViewListener(int requestCode, String result) {
		// Both children receive every result and must filter by requestCode themselves. Call this
		// only after onCreatedView has created both children.
		mRentCarViewController.onActivityInteracteViewListener(requestCode, result);
		mCharteredCarViewController.onActivityInteracteViewListener(requestCode, result);
	}
}
