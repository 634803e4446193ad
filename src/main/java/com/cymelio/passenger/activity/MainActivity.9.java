package com.cymelio.passenger.activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.adlibrary.AdManager;
import com.telnetro.android.widget.adlibrary.bean.AdInfo;
import com.telnetro.android.widget.adlibrary.transformer.DepthPageTransformer;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.MapConstant;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.cymelio.passenger.update.UpdateManager;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.MoreDialog;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener,
		ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {
	@BindView(R.id.llModule)
	LinearLayout llModule;
	@BindView(R.id.llModule1)
	LinearLayout llModule1;
	@BindView(R.id.llModule2)
	LinearLayout llModule2;
	@BindView(R.id.llModule3)
	LinearLayout llModule3;
	@BindView(R.id.ivCenterModule)
	ImageView ivCenterModule;
	@BindView(R.id.tvCenterModule)
	TextView tvCenterModule;
	@BindView(R.id.llCenterModule)
	LinearLayout llCenterModule;
	@BindView(R.id.llModule4)
	LinearLayout llModule4;
	@BindView(R.id.llModule5)
	LinearLayout llModule5;
	@BindView(R.id.llService)
	LinearLayout llService;
	@BindView(R.id.mapBottomView)
	View mapBottomView;
	private MainPresenterImpl mMainPresenterImpl;
	private LatLng mMyLocation;

	private UserPrivilige mUserPrivilige;

	@BindView(R.id.llMainBottom)
	LinearLayout mLlMainBottom;
	@BindView(R.id.ll_container)
	LinearLayout mLlContainer;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.ib_back)
	ImageButton mIbBack;
	@BindView(R.id.iv_tip)
	ImageView mIvTip;
	private CameraUpdateFactory cameraUpdateFactory;

	private LenzDialog sysCodeDialog, dialog, dlgNoCar, cancelExpressDialog;
	private UpdateManager manager;
	private RegeocodeTask mRegeocodeTask;
	private PositionEntity mEndPositionEntity;
	private AnyMap mAnyMap;
	private MoreDialog moreDialog;

	private List<String> listBistypeFiveName = new ArrayList<>();
	private List<String> mCodes = new ArrayList<>();
	private boolean isChangeGenerate = true;

	/* 选择的业务类型id */
	private int mBisType = -1;
	/* 当前的订单 */
	private Order mCurrentOrder;
	/* 取消订单的类型 */
	private int mCancelOrderType = 1;
	private String mCancelOrderDesc;

	private List<Integer> lstBistype = new ArrayList<>();
	private String tempOId = "";
	private String Upgrade = "";
	/*
	 * 保存bistype与LinearLayout关系
	 */
	private Map<Integer, LinearLayout> lstModuleView = new HashMap<>();

	private boolean isContinueTimer = false;
	private boolean isDeal = true;

	private void init() {
		Upgrade = getResources().getString(R.string.update_default);
		mCancelOrderDesc = getResources().getString(R.string.cancel_reason1);

		EventBus.getDefault().register(this);
		sysCodeDialog = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
				.setContent(getResources().getString(R.string.network_err))
				.setNegetiveString(getResources().getString(R.string.try_again))
				.setPositiveString(getResources().getString(R.string.To_set_up)), R.style.lenzDialog);
		sysCodeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

			@Override
			public void onClick(View v) {
				sysCodeDialog.dismiss();
				// Retry closes the dialog and requests the system codes again.
				mMainPresenterImpl.loadSysCode(initSysCode());
			}
		});
		sysCodeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View arg0) {
				sysCodeDialog.dismiss();
				Intent mIntent = new Intent();
				mIntent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(mIntent);

			}
		});

		moreDialog = new MoreDialog(this);
		moreDialog.setOnItemClickListener(new MoreDialog.OnItemClickListener() {

			@Override
			public void onItemClickListener(int position) {
				switch (position) {
				case 1:// 分享
					moreDialog.dismiss();
					showShareDialog();
					break;
				case 2:// 联系客服
					// The shared dialog field is replaced each time. The listeners read the field,
					// so they act on whichever dialog was built last.
					dialog = new LenzDialog(MainActivity.this,
							new Params().setTitle(getResources().getString(R.string.system_tip))
									.setContent(getResources().getString(R.string.call_Customer))
									.setPositiveString(getResources().getString(R.string.confirm))
									.setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
					dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
						@Override
						public void onClick(View v) {
							if (moreDialog.isShowing()) {
								moreDialog.dismiss();
							}
							dialog.dismiss();
							// ACTION_CALL needs CALL_PHONE to be granted. Without it,
							// startActivity throws SecurityException, so a message is shown
							// instead.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Api.CustomerPhone));
							if (ActivityCompat.checkSelfPermission(MainActivity.this,
									Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								UiUtils.show(MainActivity.this,
										MainActivity.this.getResources().getString(R.string.call_err));
								return;
							}
							startActivity(intent);
						}
					});
					dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
				case 3:// 紧急求助
					dialog = new LenzDialog(MainActivity.this,
							new Params().setTitle(getResources().getString(R.string.system_tip))
									.setContent(getResources().getString(R.string.emergency_help_tip))
									.setPositiveString(getResources().getString(R.string.confirm))
									.setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
					dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							mMainPresenterImpl.loadGetAlarmSignal(initAlarmSignal());
						}
					});
					dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
				}
			}
		});

		dlgNoCar = new LenzDialog(this, new Params().setTitle(getResources().getString(R.string.system_tip))
				.setContent(getResources().getString(R.string.no_answer_call))
				.setPositiveString(getResources().getString(R.string.confirm)).setMode(DefaultParams.Mode.SINGLE),
				R.style.lenzDialog);
		dlgNoCar.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View v) {
				// The cancel type, reason and order id are all set before initCancelOrder() is
				// called, so they are in place when the request is built. The current order is
				// reset only after that.
				isChangeGenerate = false;
				mCancelOrderType = 6;
				mCancelOrderDesc = getResources().getString(R.string.cancel_reason);
				tempOId = mCurrentOrder.getOid();
				mMainPresenterImpl.loadCancelOrder(initCancelOrder());
				isContinueTimer = false;
				initalOrder();
				dlgNoCar.dismiss();
			}
		});

		cancelExpressDialog = new LenzDialog(this,
				new Params().setTitle(getResources().getString(R.string.system_tip))
						.setContent(getResources().getString(R.string.cancel_expressorder_tip))
						.setPositiveString(getResources().getString(R.string.confirm))
						.setNegetiveString(getResources().getString(R.string.cancel)),
				R.style.lenzDialog);
		cancelExpressDialog.setOnClickPositiveListener(new OnClickPositiveListener() {

			@Override
			public void onClick(View arg0) {
				cancelExpressDialog.dismiss();
				mMainPresenterImpl.loadCancelExpressBusOrder(initCancelExpressOrder());
			}
		});
		cancelExpressDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {

			@Override
			public void onClick(View arg0) {
				cancelExpressDialog.dismiss();
			}
		});

		// Order state -1 lies outside the 0–100 range checked in the module click handler, so a
		// fresh order is never treated as in progress.
		mCurrentOrder = new Order();
		mCurrentOrder.setOrderState(-1);
		mMainPresenterImpl = new MainPresenterImpl(this);

		// 按当前地图类型获取逆地理编码任务
		mRegeocodeTask = MapUtil.getRegeocodeTask(Common.mapType, this);
		mRegeocodeTask.setOnRegeocodeGetListener(this);

		mTvTitle.setText(getResources().getString(R.string.app_name));
		mIbBack.setImageResource(R.drawable.ic_person_selector);

		// Both objects come back from preferences as stored JSON. They are read before the view
		// controller and the menu setup that use them.
		mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
		mUserPrivilige = (UserPrivilige) mSharedPreferencesUtil.getObjectWithGson("UserPrivilige",
				UserPrivilige.class);

		setViewControllerLoginfo(mLoginInfo);
		setViewControllerUserPrivilige(mUserPrivilige);

		UiUtils.setVisible(mIvTip);
		initMarker();
		initDrawer();
		setViewControllerOrderType(1);
		processUserPrivilige();
		// The stored login is null when none was saved. Order and address loading then waits.
		if (mLoginInfo != null) {
			// A sticky post is kept by EventBus, so subscribers that register later still receive
			// the login info.
			EventBus.getDefault().postSticky(mLoginInfo);
			mMainPresenterImpl.loadGetNoPayOrderList(initGetAllOrderInfo());
			mMainPresenterImpl.loadGetFavoriteAddress(initFavoriteAddress());
		}
		showGPSTip();
		startBaseTimer();

		if (Api.VERSION == 19) {
			UiUtils.setGone(llService);
		}
	}

	private void showGPSTip() {
		boolean ok = Utils.isGpsEnabled(this);
		// The prompt is shown only when GPS is off. Otherwise nothing happens.
		if (!ok) {
			final LenzDialog gpsDialog = new LenzDialog(this,
					new Params().setTitle(getResources().getString(R.string.system_tip))
							.setContent(getResources().getString(R.string.no_gps_tip))
							.setPositiveString(getResources().getString(R.string.confirm))
							.setNegetiveString(getResources().getString(R.string.cancel)),
					R.style.lenzDialog);
			gpsDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
				@Override
				public void onClick(View v) {
					gpsDialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				}
			});
			gpsDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
				@Override
				public void onClick(View v) {
					gpsDialog.dismiss();
				}
			});
			gpsDialog.show();
		}
	}

	/**
	 * Only infotype 2 entries are used. Displaytype 1 is for the first launch, 3 is shown at most
	 * once per day, and 2 is the fallback. Other displaytypes are dropped. An empty list shows no
	 * dialog.
	 */
	private void initAd(List<GetAdvNoticeResult.AdvsBean> advs) {
		List<AdInfo> listads = new ArrayList<>();
		List<AdInfo> first = new ArrayList<>();
		List<AdInfo> later = new ArrayList<>();
		List<AdInfo> left = new ArrayList<>();
		for (GetAdvNoticeResult.AdvsBean adv : advs) {
			if (adv.getInfotype() == 2) {
				AdInfo info = new AdInfo();
				if (adv.getDisplaytype() == 1) {
					info.setActivityImg(adv.getImagepath());
					first.add(info);
				} else if (adv.getDisplaytype() == 2) {
					info.setActivityImg(adv.getImagepath());
					left.add(info);
				} else if (adv.getDisplaytype() == 3) {
					info.setActivityImg(adv.getImagepath());
					later.add(info);
				}
			}
		}

		// The flag is cleared before anything is shown, so only the first call ever sees true,
		// even when it has no displaytype 1 ads.
		boolean isFirst = mSharedPreferencesUtil.getBoolean("isFirst", true);
		if (isFirst) {
			// 保存数据显示过
			mSharedPreferencesUtil.putBoolean("isFirst", false);
			if (first.size() != 0) {
				listads.addAll(first);
			} else {
				if (later.size() != 0) {
					// Example: if adTime was stored yesterday, the daily ads show and adTime
					// becomes now. A second call later the same day shows the fallback ads. A
					// stored 0 counts as not today.
					long adSpTime = mSharedPreferencesUtil.getLong("adTime", 0);
					boolean isToday = CommonUtil.isToday(adSpTime);
					if (!isToday) {
						listads.addAll(later);
						mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
					} else {
						listads.addAll(left);
					}
				} else {
					listads.addAll(left);
				}
			}
		} else {
			if (later.size() != 0) {
				long adSpTime = mSharedPreferencesUtil.getLong("adTime", 0);
				boolean isToday = CommonUtil.isToday(adSpTime);
				if (!isToday) {
					listads.addAll(later);
					mSharedPreferencesUtil.putLong("adTime", System.currentTimeMillis());
				} else {
					listads.addAll(left);
				}
			} else {
				listads.addAll(left);
			}
		}
		if (listads.size() != 0) {
			AdManager manager = new AdManager(this, listads);
			manager.setOverScreen(true).setPageTransformer(new DepthPageTransformer());
			manager.showAdDialog(-12);
		}
	}

	/**
	 * 处理、初始化权限，菜单显示
	 */
	private void processUserPrivilige() {
		// The lists are cleared first because addLoginModule appends, and repeated calls would
		// otherwise pile up entries.
		lstBistype.clear();
		mCodes.clear();
		listBistypeFiveName.clear();
		Bistype.addLoginModule(listBistypeFiveName, lstBistype, mUserPrivilige, mLoginInfo, mCodes);

		// -1 means no business type has been chosen yet, so a re-run keeps the current choice.
		// Otherwise the first permitted type is used, which requires addLoginModule to yield at
		// least one entry.
		if (mBisType == -1) {
			mBisType = lstBistype.get(0);
		}
		generareModule();
	}

	/**
	 * 一菜单,五菜单动态调整底部的高度及距离地图的高度
	 * 
	 * @param llModuleHeight
	 *            底部的高度
	 * @param llContainerBottom
	 *            底部距离地图的高度
	 */
	private void adjustModule(int llModuleHeight, int llContainerBottom) {
		/* 获取布局的属性 */
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llModule.getLayoutParams();
		/* 改变布局属性的高度 */
		params.height = Utils.Dp2Px(this, llModuleHeight);
		/* 设置布局的属性 */
		llModule.setLayoutParams(params);
		/* 设置底部距离地图的高度 */
		RelativeLayout.LayoutParams boottomPa = (RelativeLayout.LayoutParams) mLlContainer.getLayoutParams();
		boottomPa.setMargins(0, 0, 0, Utils.Dp2Px(this, llContainerBottom));
		mLlContainer.setLayoutParams(boottomPa);
	}

	private void generareModule() {
		// Every slot is hidden and the map cleared first, so no slot from an earlier layout stays
		// visible or bound.
		UiUtils.setGone(llModule1, llModule2, llModule3, llCenterModule, llModule4, llModule5);
		lstModuleView.clear();

		// With a single type there is nothing to choose, so the bottom bar is hidden and the
		// container sits on the map edge (margin 0).
		if (lstBistype.size() == 1) {
			UiUtils.setGone(mLlMainBottom, mapBottomView);
			adjustModule(70, 0);
			changeBottomIcon(lstBistype.get(0), "");
		} else {
			UiUtils.setVisible(mLlMainBottom);
			if (lstBistype.size() > 5) {
				// 多菜单
				adjustModule(70, 55);

				UiUtils.setGone(llModule3);
				UiUtils.setVisible(llModule1, llModule2, llCenterModule, llModule4, llModule5);

				llModule.setBackgroundResource(R.drawable.bottommodulemore);
				lstModuleView.put(lstBistype.get(0), llModule1);
				lstModuleView.put(lstBistype.get(1), llModule2);
				lstModuleView.put(lstBistype.get(2), llModule4);
				lstModuleView.put(lstBistype.get(3), llModule5);

				// With more than five types, only the first four get slots (1, 2, 4 and 5). Slot 3
				// stays hidden, and the centre button stands for the rest, so types from index 4
				// on have no entry in lstModuleView.
				for (int i = 0; i < 4; i++) {
					generateModuleView(lstBistype.get(i), lstModuleView.get(lstBistype.get(i)), mCodes.get(i),
							listBistypeFiveName.get(i));
				}
			} else {
				adjustModule(55, 55);
				llModule.setBackgroundResource(R.drawable.bottommodule);
				UiUtils.setGone(llCenterModule);
				switch (lstBistype.size()) {
				case 5:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);
					lstModuleView.put(lstBistype.get(3), llModule4);
					lstModuleView.put(lstBistype.get(4), llModule5);

					UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4, llModule5);
					break;
				case 4:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);
					lstModuleView.put(lstBistype.get(3), llModule4);

					UiUtils.setVisible(llModule1, llModule2, llModule3, llModule4);
					UiUtils.setGone(llModule5);
					break;
				case 3:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					lstModuleView.put(lstBistype.get(2), llModule3);

					UiUtils.setVisible(llModule1, llModule2, llModule3);
					UiUtils.setGone(llModule4, llModule5);
					break;
				case 2:
					lstModuleView.put(lstBistype.get(0), llModule1);
					lstModuleView.put(lstBistype.get(1), llModule2);
					UiUtils.setVisible(llModule1, llModule2);
					UiUtils.setGone(llModule3, llModule4, llModule5);
					break;
				}
				// lstBistype, mCodes and listBistypeFiveName are parallel lists filled together by
				// addLoginModule. Index i must mean the same type in all three.
				for (int i = 0; i < lstBistype.size(); i++) {
					generateModuleView(lstBistype.get(i), lstModuleView.get(lstBistype.get(i)), mCodes.get(i),
							listBistypeFiveName.get(i));
				}
			}

			// performClick runs the slot's listener, which highlights the slot and greys the
			// others. A type with no slot, such as index 4+ in the many-type layout, goes to the
			// centre module instead.
			if (lstModuleView.get(mBisType) != null) {
				lstModuleView.get(mBisType).performClick();
			} else {
				changeCenterModule(mBisType, "");
			}
		}
	}

	private void generateModuleView(int defaultBistyeId, LinearLayout llModuleBg, String code, String name) {
		// The slot layout must keep the ImageView as child 0 and the TextView as child 1.
		// Otherwise these casts, and the ones in the reset loop, throw ClassCastException.
		ImageView imageView = (ImageView) llModuleBg.getChildAt(0);
		imageView.setImageResource(Bistype.getBisTypeNorPicId(this, defaultBistyeId));
		TextView textView = (TextView) llModuleBg.getChildAt(1);
		textView.setTextColor(getResources().getColor(R.color.color_text_grey));
		textView.setText(Bistype.getBisTypeNameByCode(this, defaultBistyeId, mUserPrivilige, code));
		llModuleBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the many-type layout, picking a side slot returns the centre button to its
				// plain "others" look.
				if (lstBistype.size() > 5) {
					// 还原中间
					ivCenterModule.setImageResource(R.drawable.bt_add_nor);
					tvCenterModule.setText(getResources().getString(R.string.others));
				}
				imageView.setImageResource(Bistype.getBisTypeSelPicId(MainActivity.this, defaultBistyeId));
				textView.setTextColor(getResources().getColor(R.color.bg_title_bar));
				changeBottomIcon(defaultBistyeId, name);
				/* 业务类型为31且订单状态在0~100之间时，重置订单与地图 */
				if (defaultBistyeId == 31 && mCurrentOrder.getOrderState() >= 0
						&& mCurrentOrder.getOrderState() <= 100) {
					mCurrentOrder.setOrderState(-1);
					mAnyMap.animateCamera(
							cameraUpdateFactory.newLatLngZoom(mMyLocation, MapConstant.MAP_ZOOM_LEVEL), 500, null);
					mIbBack.setImageResource(R.drawable.ic_person_selector);
					mEndPositionEntity = null;
					setViewControllerEnd(mEndPositionEntity);
					setViewControllerInteracte(6, null);
					isContinueTimer = false;
					isDeal = false;
					initalOrder();
				}
				// 重置其它方式的图标和字体颜色
				for (Map.Entry<Integer, LinearLayout> entry : lstModuleView.entrySet()) {
					// getKey() is an Integer and defaultBistyeId an int, so the key is unboxed and
					// compared by value, not by reference.
					if (entry.getKey() != defaultBistyeId) {
						LinearLayout moduleBg = entry.getValue();
						((ImageView) moduleBg.getChildAt(0))
								.setImageResource(Bistype.getBisTypeNorPicId(MainActivity.this, entry.getKey()));
						((TextView) moduleBg.getChildAt(1))
								.setTextColor(getResources().getColor(R.color.color_text_grey));
					}
				}
			}
		});
	}
}
