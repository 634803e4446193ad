package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import com.flyco.dialog.widget.NormalListDialog;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.TaxiDialog;
import com.telnetro.android.widget.viewcontroller.ViewController;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.base.PassengerBaseActivity;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.presenter.MainPresenterImpl;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.viewcontroller.MapViewController;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.view.AnyMap;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen and MainContract view. Message, approval and confirm-order results can arrive again
 * while a prompt is still open, so each handler guards against stacking dialogs.
 */
public class MainActivity extends PassengerBaseActivity implements MainContract.View, ModulePopOnClickListener, ViewController.OnViewControllerChangeListener, AnyMap.OnInfoWindowClickListener, OnRegecodeGetListener {

    private MapViewController mMapViewController;
    private MainPresenterImpl mMainPresenterImpl;
    private PositionEntity mStartPositionEntity;
    private PositionEntity mEndPositionEntity;
    private LenzDialog dialog;
    private LenzDialog getConfirmOrderDialog;
    private LenzDialog cancelFeeDialog;
    private NormalListDialog cancelOrderDialog;
    private GetCancelFeeResult mGetCancelFeeResult;
    private TaxiDialog mTaxiDialog;
    private boolean mChangeTaxi = false;
    private int mBisType = -1;
    private int mOrderType = 1;

    /***消息部分***/
    // 消息提醒框
    private LenzDialog messageDialog;
    /**
     * Rebuilt on each message result; it selects the single-failure or the multi-failure prompt.
     */
    private int failedCount;
    private ArrayList<String> lstFailedOrderMsgId = new ArrayList<>();
    private GetNotifyMessageResult.Messages message;
    /***审批部分***/
    private List<GetApvListResult.ApvInfo> lstApproval = new ArrayList<>();
    private int approvalCount;
    // 审批提示框
    private LenzDialog approvalDialog;
    private GetApvListResult.ApvInfo mApvInfo;
    // 上次显示审批提示框的时间
    private long approvalTime = 0;
    // 上次已提示的审批单号
    private String tempAId;

    private boolean isLoginInfoOut = false;


    @Override
    public void getMessageResult(GetNotifyMessageResult getNotifyMessageResult) {
        // While a prompt is on screen the whole result is ignored, so the failed-order count and
        // id list behind it are not reset.
        if(messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        failedCount = 0;
        lstFailedOrderMsgId.clear();
        if(getNotifyMessageResult.getErrNo() == 0) {
            List<GetNotifyMessageResult.Messages> messagesList = getNotifyMessageResult.getMessages();
            for(int j = 0; j < messagesList.size(); j++) {
                // Unread type 5 messages are failed orders. Here they are only counted, and they
                // are shown together after the loop. message ends up holding the last one, which
                // is what the single-failure prompt shows.
                if(messagesList.get(j).getType() == 5 && messagesList.get(j).getIsRead() == 0) { // 下单失败
                    failedCount ++;
                    lstFailedOrderMsgId.add(messagesList.get(j).getMsgId());
                    message = messagesList.get(j);
                }
                // Each unread type 9 message opens a single-button notice at once, and confirming
                // marks it read.
                if(messagesList.get(j).getType() == 9 && messagesList.get(j).getIsRead() == 0) {
                    message = messagesList.get(j);
                    messageDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setMode(DefaultParams.Mode.SINGLE).setTitle(messagesList.get(j).getTitle()).setContent(messagesList.get(j).getContent()).setPositiveString(getResources().getString(R.string.yes)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(message.getMsgId()));
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                }
            }
            // One failure shows that message and opens its approval detail as "apply" with its
            // aId. More than one shows a generic text and opens the apply list. Every button marks
            // all collected ids read, clears isContinueTimer and calls initalOrder.
            if(failedCount > 0) {
                if(failedCount == 1) {
                    messageDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(message.getTitle()).setContent(message.getContent()).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            startActivity(new Intent(MainActivity.this, ApprovalDetailActivity.class).putExtra("type", "apply").putExtra("aId", message.getAId()));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                        }
                    });
                    messageDialog.show();
                } else if(failedCount > 1) {
                    messageDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval_tip3)).setPositiveString(getResources().getString(R.string.yes)).setNegetiveString(getResources().getString(R.string.no)), R.style.lenzDialog);
                    messageDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            for(int i = 0; i < lstFailedOrderMsgId.size(); i ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(i)));
                            }
                            isContinueTimer = false;
                            initalOrder();
                            startActivity(new Intent(MainActivity.this, ApplyActivity.class));
                        }
                    });
                    messageDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View v) {
                            isContinueTimer = false;
                            initalOrder();
                            messageDialog.dismiss();
                            for(int k = 0; k < lstFailedOrderMsgId.size(); k ++) {
                                mMainPresenterImpl.loadUpMessageRead(initUpMessageRead(lstFailedOrderMsgId.get(k)));
                            }
                        }
                    });
                    messageDialog.show();
                }
            }
        }
    }

    @Override
    public void getApvListResult(GetApvListResult getApvListResult) {
        // Same guard as for messages: counting is skipped while an approval prompt is on screen.
        if(approvalDialog != null && approvalDialog.isShowing()) {
            return;
        }
        approvalCount = 0;
        if(getApvListResult.getErrNo() == 0) {
            lstApproval = getApvListResult.getApvInfo();
            if(lstApproval != null) {
                for(int i = 0; i < lstApproval.size(); i ++) {
                    // Status 1 entries are counted. mApvInfo keeps the last one, and its aId
                    // drives both the repeat check and the detail screen.
                    if(lstApproval.get(i).getStatus() == 1) {
                        approvalCount ++;
                        mApvInfo = lstApproval.get(i);
                    }
                }
                if(approvalCount > 0) {
                    // The same aId as last answered is shown again only after 10 minutes, 10 * 60
                    // * 1000 = 600000 ms. uptimeMillis stops in deep sleep, so time asleep does
                    // not count toward this. A different aId is shown right away.
                    if(StringUtil.isEqualsString(tempAId,mApvInfo.getAId())){
                        if(SystemClock.uptimeMillis() - approvalTime > 10 * 60 * 1000) { // 10分钟之后
                            initApvDialog();
                        }
                    } else {
                        initApvDialog();
                    }
                }
            }
        }
    }

    // 审批框
    private void initApvDialog() {
        approvalDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.approval_tip)).setPositiveString(getResources().getString(R.string.approval_tip2)).setNegetiveString(getResources().getString(R.string.approval_tip1)), R.style.lenzDialog);
        approvalDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                // Both buttons record the aId and the time, so either answer mutes the same
                // approval for 10 minutes.
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
                // One pending approval opens its detail as "approval"; several open the approval
                // list.
                if(approvalCount == 1) {
                    startActivity(new Intent(MainActivity.this, ApprovalDetailActivity.class).putExtra("type","approval").putExtra("aId",mApvInfo.getAId()));
                } else if(approvalCount > 1) {
                    startActivity(new Intent(MainActivity.this, ApprovalActivity.class));
                }
            }
        });
        approvalDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                tempAId = mApvInfo.getAId();
                approvalDialog.dismiss();
                approvalTime = SystemClock.uptimeMillis();
            }
        });
        approvalDialog.show();
    }

    /**
     * Every button of the failed-order prompts sets this to false.
     */
    private boolean isContinueTimer = false;

    @Override
    public void getConfirmOrderListResult(GetConfirmOrderListResult getConfirmOrderListResult) {
        LoggerUtil.LogI("获取需确认订单: " + getConfirmOrderListResult.getErrNo());
        if (getConfirmOrderListResult.getErrNo() == 241) {
            // Error 241 means the token was rejected. isLoginInfoOut keeps later results with the
            // same error from opening a second prompt. Any other error number clears it below, so
            // a new 241 after that prompts again.
            if (getConfirmOrderDialog == null && !isLoginInfoOut) {
                getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params()
                        .setMode(DefaultParams.Mode.SINGLE)
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.token_err))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        , R.style.lenzDialog);
                getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        getConfirmOrderDialog.dismiss();
                        setViewControllerLogout();
                        // 重置对话框单例
                        getConfirmOrderDialog = null;
                    }
                });
                getConfirmOrderDialog.show();
                isLoginInfoOut = true;
            }
            // Returning here keeps a rejected-token result away from the order checks below.
            return;
        } else {
            isLoginInfoOut = false;
        }
        if(getConfirmOrderListResult.getErrNo() == 0 && getConfirmOrderListResult.getOrders() != null && getConfirmOrderListResult.getOrders().size() != 0) {
            // No new confirm prompt is built while getConfirmOrderDialog is non-null. It is set
            // back to null only when the token prompt is confirmed or when
            // cancelOrderConfirmResult gets error 0. Only the first order is checked, and only
            // when its AId is empty.
            if(getConfirmOrderDialog == null && StringUtil.isEmptyString(getConfirmOrderListResult.getOrders().get(0).getAId())) {
                // Flag 0 gives a single-button notice, and its one answer sends 0 to
                // loadCancelOrderConfirm.
                if(getConfirmOrderListResult.getOrders().get(0).getFlag() == 0) {
                    getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setMode(DefaultParams.Mode.SINGLE).setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            getConfirmOrderDialog.dismiss();
                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                        }
                    });
                    getConfirmOrderDialog.show();
                } else {
                    // The taxi prompt does not set getConfirmOrderDialog, so it uses its own
                    // showing check instead. Confirm and continue both send 1, but only confirm
                    // sets mChangeTaxi, which makes cancelOrderConfirmResult switch to business
                    // type 17. Closing sends 0.
                    if (Api.VERSION == 3 && mBisType == 5 && mOrderType == 1) {
                        if (mTaxiDialog == null || (mTaxiDialog != null && !mTaxiDialog.isShowing())) {
                            mTaxiDialog = new TaxiDialog(this);
                            mTaxiDialog.builder()
                                    .setTitle(getString(R.string.change_taxi_tips))
                                    .setContent(getString(R.string.are_you_change_taxi))
                                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mChangeTaxi = true;
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.continue_calling), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                                        }
                                    })
                                    .setCloseButton(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                                        }
                                    }).setCancelable(false).show();
                        }
                    } else {
                        // Two-button form: re-search sends 1 and ignore sends 0.
                        getConfirmOrderDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.systemcancel_tip)).setPositiveString(getResources().getString(R.string.applydetail_reseach)).setNegetiveString(getResources().getString(R.string.ignore)), R.style.lenzDialog);
                        getConfirmOrderDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 1));
                            }
                        });
                        getConfirmOrderDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                            @Override
                            public void onClick(View v) {
                                getConfirmOrderDialog.dismiss();
                                mMainPresenterImpl.loadCancelOrderConfirm(initCancelOrderConfirm(getConfirmOrderListResult.getOrders().get(0).getOId(), 0));
                            }
                        });
                        getConfirmOrderDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void getCancelFeeResult(GetCancelFeeResult getCancelFeeResult) {
        dismissProgressDialog();
        mGetCancelFeeResult = getCancelFeeResult;
        if(getCancelFeeResult.getErrNo() == 0) {
            // cancelOrderDialog is built first because both paths below may show it.
            initCancelDialog();
            // Pay flag 1 puts a fee prompt before the cancel dialog. The server's pay tip replaces
            // the default text when it is not empty. Declining ends the cancel without showing the
            // cancel dialog.
            if(getCancelFeeResult.getPayFlag() == 1) {
                String string = getResources().getString(R.string.cancelfee_tips);
                if(!StringUtil.isEmptyString(getCancelFeeResult.getPayTip())) {
                    string = getCancelFeeResult.getPayTip();
                }
                cancelFeeDialog = new LenzDialog(this, new com.telnetro.android.widget.dialog.Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(string)
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        , R.style.lenzDialog);
                cancelFeeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                        cancelOrderDialog.show();
                    }
                });
                cancelFeeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFeeDialog.dismiss();
                    }
                });
                cancelFeeDialog.show();
            } else {
                cancelOrderDialog.show();
            }
        } else {
            // Falls back to a generic message when the server sends none.
            if (StringUtil.isEmptyString(getCancelFeeResult.getMsg())) {
                UiUtils.show(MainActivity.this, getResources().getString(R.string.loading_err1));
            } else {
                UiUtils.show(MainActivity.this, getCancelFeeResult.getMsg());
            }
        }
    }

    @Override
    public void cancelOrderConfirmResult(CancelOrderConfirmResult cancelOrderConfirmResult) {
        if(cancelOrderConfirmResult.getErrNo() == 0) {
            // Clearing the reference lets the next confirm-order result open a prompt again.
            getConfirmOrderDialog = null;
            if(cancelOrderConfirmResult.getOrderInfo() != null) {
                // mChangeTaxi replaces the order's own business type with 17 for the view
                // controller, the module and the map. It is cleared once that switch is done.
                if (mChangeTaxi) {
                    setViewControllerBisType(17);
                    setModule(17);
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());
                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(), cancelOrderConfirmResult.getOrderInfo().getSLng(), cancelOrderConfirmResult.getOrderInfo().getSrcAdr(), "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    // Unlike the start, the end position gets no ad code. Both entities are
                    // assigned before setViewControllerStart and processEndPosition run.
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(), cancelOrderConfirmResult.getOrderInfo().getDLng(), cancelOrderConfirmResult.getOrderInfo().getDestAdr(), "");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(17, cancelOrderConfirmResult.getOrderInfo().getOType(), cancelOrderConfirmResult.getOrderInfo().getOTime(), cancelOrderConfirmResult.getOrderInfo().getEOTime());
                    mChangeTaxi = false;
                } else {
                    setViewControllerBisType(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    // 切换业务模式
                    setModule(cancelOrderConfirmResult.getOrderInfo().getBisType());
                    setViewControllerOrderType(cancelOrderConfirmResult.getOrderInfo().getOType());
                    setViewControllerCarType(cancelOrderConfirmResult.getOrderInfo().getCarType());
                    mStartPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getSLat(), cancelOrderConfirmResult.getOrderInfo().getSLng(), cancelOrderConfirmResult.getOrderInfo().getSrcAdr(), "");
                    mStartPositionEntity.setAdCode(cancelOrderConfirmResult.getOrderInfo().getSAdCode());
                    mEndPositionEntity = new PositionEntity(cancelOrderConfirmResult.getOrderInfo().getDLat(), cancelOrderConfirmResult.getOrderInfo().getDLng(), cancelOrderConfirmResult.getOrderInfo().getDestAdr(), "");
                    setViewControllerStart(mStartPositionEntity);
                    processEndPosition();
                    mMapViewController.processCancelConfirmOrder(cancelOrderConfirmResult.getOrderInfo().getBisType(), cancelOrderConfirmResult.getOrderInfo().getOType(), cancelOrderConfirmResult.getOrderInfo().getOTime(), cancelOrderConfirmResult.getOrderInfo().getEOTime());
                }
            }
        }
    }

    /**
     * 获取城市
     **/
    private GetAreaList initGetAreaList() {
        // Building the request also shows a progress dialog, so whoever handles the result has to
        // dismiss it.
        showProgressDialog(getResources().getString(R.string.loading));
        GetAreaList getAreaList = new GetAreaList();
        // Without login info, the phone and token go out as empty strings.
        if(mLoginInfo != null) {
            getAreaList.setPhone(mLoginInfo.getPhone());
            getAreaList.setToken(mLoginInfo.getToken());
        } else {
            getAreaList.setPhone("");
            getAreaList.setToken("");
        }
        getAreaList.setBistype(0);
        getAreaList.setOptcode(Api.OptCode);
        getAreaList.setSig("");
        getAreaList.setTime(Utils.getUTCTimeStr());
        getAreaList.setSpeed("");
        getAreaList.setDirection(1);
        // This request carries no device position: speed and address are empty and both
        // coordinates are 0.0.
        getAreaList.setLat(0.0);
        getAreaList.setLng(0.0);
        getAreaList.setAddress("");
        return getAreaList;
    }

}
