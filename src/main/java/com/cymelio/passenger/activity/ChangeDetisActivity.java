/*
 * Shows the fee breakdown of one order. The data comes from sticky EventBus events posted before
 * the screen opens; the intent supplies only the integer "bistype". init reads GetOrderResultState
 * first for the time, mileage, change total, fee list and pay way, then reads GetLeaseOrderInfo
 * when bistype is 10 or GetOrderInfoResult otherwise, for the type label and the paid-order
 * discount, coupon and total rows. Route, date, passenger count, deposit and payment rows are
 * shown or hidden case by case, so what appears depends on both the bistype and which events
 * exist. The fee list is given its full height once its adapter is set.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.ChargeDetisAdapter;
import com.cymelio.passenger.bean.resultbean.GetLeaseOrderInfo;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.constant.Bistype;
import com.cymelio.passenger.constant.OrderType;
import com.cymelio.passenger.utils.Utils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 费用变更详情
 */

public class ChangeDetisActivity extends BackableBaseActivity {

    // 支付金额
    @BindView(R.id.tvPayFee)
    TextView mTvPayFee;
    // 支付明细
    @BindView(R.id.lvChargeDetis)
    ListView mLvChargeDetis;
    // 时长
    @BindView(R.id.tvTime)
    TextView mTvTime;
    // 里程
    @BindView(R.id.tvMileage)
    TextView mTvMileage;
    // 订单类型
    @BindView(R.id.tvBisType)
    TextView mTvBisType;
    // 优惠金额
    @BindView(R.id.tvBenExp)
    TextView mTvBenExp;
    // 优惠券
    @BindView(R.id.tvCoupons)
    TextView mTvCoupons;
    // 总计金额
    @BindView(R.id.tvFee)
    TextView mTvFee;
    // 支付方式
    @BindView(R.id.tvPayWay)
    TextView mTvPayWay;
    /**
     * Container for the discount, coupon and total rows; init shows it only when the order status
     * is 100 and a GetOrderResultState event exists, and hides it otherwise.
     */
    @BindView(R.id.llPay)
    LinearLayout mLlPay;
    // 优惠布局
    @BindView(R.id.rlBenExp)
    RelativeLayout mRlBenExp;
    // 优惠券布局
    @BindView(R.id.rlCoupons)
    RelativeLayout mRlCoupons;
    // 时间
    @BindView(R.id.rlTime)
    RelativeLayout mRlTime;
    // 里程
    @BindView(R.id.rlMile)
    RelativeLayout mRlMile;
    // 费用变更布局
    @BindView(R.id.rlChangeDetis)
    RelativeLayout mRlChangeDetis;
    // 专线名布局
    @BindView(R.id.rlExpressRoute)
    RelativeLayout mRlExpressRoute;
    // 专线名
    @BindView(R.id.tvExpressRoute)
    TextView mTvExpressRoute;
    // 用车时间布局
    @BindView(R.id.rlExpressTime)
    RelativeLayout mRlExpressTime;
    // 用车时间
    @BindView(R.id.tvExpressTime)
    TextView mTvExpressTime;
    // 乘车人数布局
    @BindView(R.id.rlExpressNum)
    RelativeLayout mRlExpressNum;
    // 乘车人数
    @BindView(R.id.tvExpressNum)
    TextView mTvExpressNum;

    // 押金布局
    @BindView(R.id.rlDeposit)
    RelativeLayout rlDeposit;
    /**
     * Filled with the unpaid deposit amount followed by the currency unit string.
     */
    @BindView(R.id.tvDeposit)
    TextView tvDeposit;

    /**
     * Created in init only when the fee event carries a non-null charge list; it stays null
     * otherwise.
     */
    private ChargeDetisAdapter mChargeDetisAdapter;

    /**
     * Read from the sticky bus only when bistype is 10.
     */
    private GetLeaseOrderInfo mGetLeaseOrderInfo;
    /**
     * Read only when bistype is not 10, so the deposit check at the end of init sees null on the
     * lease path and never shows the deposit row there.
     */
    private GetOrderInfoResult getOrderInfoResult;

    /**
     * Shared by both halves of init: the second half reuses it for the discount, coupon and total
     * rows, and hides the payment block when it is null.
     */
    private GetOrderResultState mGetOrderResultState;
    /**
     * Business type from the intent extra "bistype"; init compares it against 10, 21 and 31 to
     * pick which rows to show.
     */
    private int mBistype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changedetis);
        // Binding must come after setContentView because the generated binding looks views up
        // under the window's decor view.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.orderfeetitle));

        if (getIntent() != null) {
            // getIntExtra falls back to 0, which matches none of the special cases in init and so
            // takes the general path.
            mBistype = getIntent().getIntExtra("bistype", 0);
        }

        init();
    }

    // 初始化界面
    private void init() {
        // Any exception below ends init and is logged, and views already set keep their values.
        // Examples are a non-numeric StriveTime or an empty order list.
        try {
            // 费用明细
            mGetOrderResultState = EventBus.getDefault().getStickyEvent(GetOrderResultState.class);
            if (mGetOrderResultState != null) {
                // Type 31 hides the time and mileage rows and shows route, date and passenger
                // count instead; each of those rows is revealed only when its value is present, so
                // an empty name or a count of 0 leaves that row in its layout default state.
                if (mBistype == 31) {
                    // 隐藏里程和时间
                    UiUtils.setGone(mRlMile, mRlTime);
                    if (!StringUtil.isEmptyString(mGetOrderResultState.getRName())) {
                        // 显示专线班次
                        UiUtils.setVisible(mRlExpressRoute);
                        mTvExpressRoute.setText(mGetOrderResultState.getRName());
                    }

                    if (!StringUtil.isEmptyString(mGetOrderResultState.getUseCarDate())) {
                        // 显示用车时间
                        UiUtils.setVisible(mRlExpressTime);
                        mTvExpressTime.setText(mGetOrderResultState.getUseCarDate());

                    }

                    if (mGetOrderResultState.getUCNum() != 0) {
                        // 显示乘车人数
                        UiUtils.setVisible(mRlExpressNum);
                        mTvExpressNum.setText(mGetOrderResultState.getUCNum() + getResources().getString(R.string.preson));
                    }

                } else {
                    // Outside type 31, only type 21 shows the passenger count.
                    if (mBistype == 21 && mGetOrderResultState.getUCNum() != 0) {
                        // 显示乘车人数
                        UiUtils.setVisible(mRlExpressNum);
                        mTvExpressNum.setText(mGetOrderResultState.getUCNum() + getResources().getString(R.string.preson));
                    }
                    if (!StringUtil.isEmptyString(mGetOrderResultState.getStriveTime())) {
                        // A time of exactly "0" is written as 0 seconds without making the time
                        // row visible, so it shows only if the layout already shows it; "0.0" does
                        // not match and goes through the formatting branch.
                        if (mGetOrderResultState.getStriveTime().equals("0")) {
                            // 时间为0，单位为秒
                            mTvTime.setText(mGetOrderResultState.getStriveTime() + getString(R.string.pickerview_seconds));
                        } else {
                            UiUtils.setVisible(mRlTime);
                            // Parsing through BigDecimal accepts decimal text such as "125.7".
                            // longValue then truncates it to 125 before formatting; non-numeric
                            // text throws and ends init.
                            BigDecimal bigDecimal = new BigDecimal(mGetOrderResultState.getStriveTime());
                            double striveTime = bigDecimal.doubleValue();
                            mTvTime.setText(Utils.formatDateTime1(new Double(striveTime).longValue()));
                        }
                    } else {
                        UiUtils.setGone(mRlTime);
                    }
                    // 里程
                    mTvMileage.setText(Utils.getFloat(mGetOrderResultState.getMileage() / 1000f) + getResources().getString(R.string.km));
                }

                // A non-empty change total reveals the change row with the total plus the currency
                // unit; an empty one hides the row.
                if (!StringUtil.isEmptyString(mGetOrderResultState.getStriveTotal())) {
                    mTvPayFee.setText(mGetOrderResultState.getStriveTotal() + getResources().getString(R.string.uint));
                    UiUtils.setVisible(mRlChangeDetis);
                } else {
                    UiUtils.setGone(mRlChangeDetis);
                }

                if (mGetOrderResultState.getChargeDetis() != null) {
                    // 列表显示费用明细
                    mChargeDetisAdapter = new ChargeDetisAdapter(this, mGetOrderResultState.getChargeDetis());
                    mLvChargeDetis.setAdapter(mChargeDetisAdapter);
                    // Called after setAdapter because it reads the adapter back from the list to
                    // measure the rows.
                    setListViewHeightBasedOnChildren(mLvChargeDetis);
                }

                // 支付方式
                mTvPayWay.setText(Utils.getPayWay(mGetOrderResultState.getPayType(), this));

            } else {
                // 隐藏里程和时间
                UiUtils.setGone(mRlTime, mRlMile);
            }

            // Type 10 reads the lease order event; every other type reads the general order info
            // event.
            if (mBistype == 10) {
                mGetLeaseOrderInfo = EventBus.getDefault().getStickyEvent(GetLeaseOrderInfo.class);
                if (mGetLeaseOrderInfo != null && mGetLeaseOrderInfo.getOrderInfo() != null) {
                    // 类型
                    mTvBisType.setText(Bistype.getBisTypeName(this, mGetLeaseOrderInfo.getOrderInfo().getBisType()));

                    // Status 100 together with a fee event opens the payment rows; any other
                    // status, or a missing fee event, hides the whole payment block.
                    if (mGetLeaseOrderInfo.getOrderInfo().getStatus() == 100 && mGetOrderResultState != null) {
                        UiUtils.setVisible(mLlPay);

                        // The literal text "null" is treated like an empty value, so a value that
                        // arrives as the string "null" hides the row instead of being printed.
                        if (!StringUtil.isEmptyString(mGetOrderResultState.getBenText()) && !mGetOrderResultState.getBenText().equals("null")) {
                            // 显示优惠
                            UiUtils.setVisible(mRlBenExp);
                            mTvBenExp.setText(mGetOrderResultState.getBenText());
                        } else {
                            UiUtils.setGone(mRlBenExp);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getCuponExp()) && !mGetOrderResultState.getCuponExp().equals("null")) {
                            UiUtils.setVisible(mRlCoupons);
                            mTvCoupons.setText(mGetOrderResultState.getCuponExp() + getResources().getString(R.string.uint));

                        } else {
                            UiUtils.setGone(mRlCoupons);
                        }

                        // When the payable amount is empty or "null", the total text keeps
                        // whatever it already held, while the block itself stays visible.
                        if (!StringUtil.isEmptyString(mGetOrderResultState.getPayExp()) && !mGetOrderResultState.getPayExp().equals("null")) {
                            mTvFee.setText(mGetOrderResultState.getPayExp() + getResources().getString(R.string.uint));
                        }

                    } else {
                        UiUtils.setGone(mLlPay);
                    }
                }
            } else {
                // 行程信息
                getOrderInfoResult = EventBus.getDefault().getStickyEvent(GetOrderInfoResult.class);

                // Only the first order in the list is used in this branch and in the deposit check
                // below.
                if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo().get(0) != null) {
                    // 类型
                    if (getOrderInfoResult.getOrderInfo().get(0).getBisType() == 10 || getOrderInfoResult.getOrderInfo().get(0).getBisType() == 12) {
                        mTvBisType.setText(Bistype.getBisTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getBisType()));
                    } else {
                        mTvBisType.setText(Bistype.getBisTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getBisType())
                                + "(" + OrderType.getOrderTypeName(this, getOrderInfoResult.getOrderInfo().get(0).getOType()) + ")");
                    }

                    // Same payment-row rules as the lease branch, applied to the status of the
                    // first general order.
                    if (getOrderInfoResult.getOrderInfo().get(0).getStatus() == 100 && mGetOrderResultState != null) {
                        UiUtils.setVisible(mLlPay);

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getBenText()) && !mGetOrderResultState.getBenText().equals("null")) {
                            // 显示优惠
                            UiUtils.setVisible(mRlBenExp);
                            mTvBenExp.setText(mGetOrderResultState.getBenText());
                        } else {
                            UiUtils.setGone(mRlBenExp);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getCuponExp()) && !mGetOrderResultState.getCuponExp().equals("null")) {
                            UiUtils.setVisible(mRlCoupons);
                            mTvCoupons.setText(mGetOrderResultState.getCuponExp() + getResources().getString(R.string.uint));
                        } else {
                            UiUtils.setGone(mRlCoupons);
                        }

                        if (!StringUtil.isEmptyString(mGetOrderResultState.getPayExp()) && !mGetOrderResultState.getPayExp().equals("null")) {
                            mTvFee.setText(mGetOrderResultState.getPayExp() + getResources().getString(R.string.uint));
                        }

                    } else {
                        UiUtils.setGone(mLlPay);
                    }
                }
            }

            // The deposit row appears only when the first order has a positive deposit and its
            // pay-deposit flag is 0. For example, an amount of 500 with flag 0 shows 500 plus the
            // unit, while flag 1 leaves the row untouched.
            if (getOrderInfoResult != null && getOrderInfoResult.getOrderInfo() != null &&
                    getOrderInfoResult.getOrderInfo().get(0).getDepositAmount() > 0 && getOrderInfoResult.getOrderInfo().get(0).getPayDeposit() == 0) {
                UiUtils.setVisible(rlDeposit);
                tvDeposit.setText(getOrderInfoResult.getOrderInfo().get(0).getDepositAmount() + getResources().getString(R.string.uint));
            }

        } catch (Exception e) {
            Log.e("ChangeDetisActivity", "init failed", e);
        }
    }


    // 根据所有子项的高度设置ListView的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left as it is.
        if (listAdapter == null) {
            return;
        }
        // 累加所有子项的高度
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The total adds one divider between each pair of rows: three rows of 48 px with a 2 px
        // divider give 144 + 2 × 2 = 148 px, which fits every row at once so the list has nothing
        // left to scroll.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again makes the list lay out with the computed height.
        listView.setLayoutParams(layoutParams);
    }

}
