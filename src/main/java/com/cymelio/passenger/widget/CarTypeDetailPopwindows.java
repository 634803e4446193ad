/*
 * Shows a full-screen popup from the bottom where a car type is picked in a one-row grid and a car
 * source in a list below it, then reports the chosen source on submit. Tapping a grid item filters
 * the list in place. lstAllCText keeps every entry for the business type, and lstCText holds the
 * filtered ones and is the same list the detail adapter renders. mCarTypes is shared with the type
 * adapter and starts with -1 for "all". mCTexts tracks the current choice and is what submit
 * delivers. The constructor fills these lists before building the views, and updateData refills
 * them for another business type.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.CarDetailAdapter;
import com.cymelio.passenger.adapter.CarTypeAdapter;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CarTypeDetailPopwindows {
    private Context mContext;
    private View parentView;
    private PopupWindow popupWindow;
    private GridView gvCarModels;
    /**
     * It always begins with -1, so grid position 0 stands for no type filter, and the type adapter
     * holds this same list.
     */
    private List<Integer> mCarTypes ;
    private UserPrivilige mUserPrivilige ;
    /**
     * These are the unfiltered entries for the current business type, the source that each grid
     * tap filters from.
     */
    private List<UserPrivilige.Modules.CTexts> lstAllCText;
    /**
     * It is passed by reference to CarDetailAdapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<UserPrivilige.Modules.CTexts> lstCText;
    private List<GetSysCodeResult.Codes> lstCodes;
    private int mBisType;
    private CarTypeAdapter mCarTypeAdapter;
    /**
     * It is null when the chosen type has no entries, and otherwise defaults to the first visible
     * entry.
     */
    private UserPrivilige.Modules.CTexts mCTexts;
    /**
     * It is written only when a chosen type yields no entries, and is read back through
     * getCarType.
     */
    private int mCarType; //车型
    private PopWindowsOnClickListener mPopWindowsOnClickListener; //弹出页面监听器
    private CarDetailAdapter mCarDetailAdapter;

    private ExtendedHorizontalScrollView mSvCar; //滚动车源选择栏
    private ImageView mIvScrollCarLeft; //左侧滚动提示箭头
    private ImageView mIvScrollCarRight; //右侧滚动提示箭头

    /**
     * getModules(bisType) must have at least one entry, because the first one becomes the default
     * choice and an empty list throws at get(0).
     */
    public CarTypeDetailPopwindows(Context mContext,View parentView,UserPrivilige userPrivilige,List<GetSysCodeResult.Codes> lstCode,int bisType){
        this.mContext = mContext ;
        this.parentView=parentView;
        mCarTypes = new ArrayList<>();
        lstAllCText = new ArrayList<>();
        lstCText = new ArrayList<>();
        lstCodes = new ArrayList<>();
        this.mUserPrivilige = userPrivilige ;
        this.mBisType = bisType ;
        lstAllCText.addAll(this.mUserPrivilige.getModules(this.mBisType).getCTexts());
        lstCText.addAll(this.mUserPrivilige.getModules(this.mBisType).getCTexts());
        mCarTypes.add(-1);
        mCarTypes.addAll(this.mUserPrivilige.getCarType(this.mBisType));
        mCTexts = lstCText.get(0);
        lstCodes.clear();
        lstCodes.addAll(lstCode);
        // This runs last because the grid width is computed from mCarTypes.size().
        initPopupWindow();
    }

    public void setPopWindowsOnClickListener(PopWindowsOnClickListener mPopWindowsOnClickListener) {
        this.mPopWindowsOnClickListener = mPopWindowsOnClickListener;
    }

    public int getCarType() {
        return mCarType;
    }

    public void setCarType(int mCarType) {
        this.mCarType = mCarType;
    }

    /**
     * Call this only after construction, since it reuses both adapters; like the constructor it
     * needs a non-empty entry list for the new business type. Both selections return to position
     * 0, while mCarType keeps its old value.
     */
    public void updateData(int bisType){
        this.mBisType = bisType ;
        lstCText.clear();
        lstAllCText.clear();
        mCarTypes.clear();
        lstAllCText.addAll(this.mUserPrivilige.getModules(this.mBisType).getCTexts());
        lstCText.addAll(this.mUserPrivilige.getModules(this.mBisType).getCTexts());
        mCarTypes.add(-1);
        mCarTypes.addAll(this.mUserPrivilige.getCarType(this.mBisType));
        // The number of types can differ between business types, so the column count and grid
        // width are recomputed.
        setGridView(mCarTypes.size());
        mCarTypeAdapter.setSelPosition(0);
        mCarTypeAdapter.notifyDataSetChanged();
        mCarDetailAdapter.setSelPosition(0);
        mCarDetailAdapter.notifyDataSetChanged();
        mCTexts = lstCText.get(0);
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_cartypedetail,null);

        LinearLayout llRoot = (LinearLayout) contentView.findViewById(R.id.llCarTypeRoot);
        // Tapping the root layout closes the popup without notifying the listener.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mIvScrollCarLeft = (ImageView) contentView.findViewById(R.id.ivScrollCarLeft);
        mIvScrollCarRight = (ImageView) contentView.findViewById(R.id.ivScrollCarRight);
        mSvCar = (ExtendedHorizontalScrollView)contentView.findViewById(R.id.svCar);
        Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button btnSubmit = (Button) contentView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives null when the chosen type has no entries.
                popupWindow.dismiss();
                //确定了车源
                if(mPopWindowsOnClickListener != null){
                    mPopWindowsOnClickListener.onPopItemClick(mCTexts);
                }
            }
        });

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(mContext.getResources().getString(R.string.rent_selectcar_title));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rlCarTypeDetail);
        mCarDetailAdapter = new CarDetailAdapter(mContext,lstCText,lstCodes);
        mCarDetailAdapter.setOnItemClickListener(new CarDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(UserPrivilige.Modules.CTexts mCTexts) {
                // This only records the tapped entry; submit is what passes it on.
                CarTypeDetailPopwindows.this.mCTexts = mCTexts;
                mCarDetailAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(mCarDetailAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        gvCarModels = (GridView) contentView.findViewById(R.id.gvCarModels);

        mCarTypeAdapter = new CarTypeAdapter(mContext,mCarTypes);
        gvCarModels.setAdapter(mCarTypeAdapter);
        gvCarModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with mCarTypes [-1, 3, 5], tapping position 2 keeps the entries
                // whose getCType is 5, while position 0 copies all of them back.
                mCarTypeAdapter.setSelPosition(position);
                lstCText.clear();
                if(mCarTypes.get(position) == -1){
                    lstCText.addAll(lstAllCText);
                }else {
                    for(UserPrivilige.Modules.CTexts ctext : lstAllCText){
                        if(ctext.getCType() ==  mCarTypes.get(position)){
                            lstCText.add(ctext);
                        }
                    }
                }
                // With nothing to show there is no entry to submit, so only the type is kept.
                if(lstCText.size() == 0){
                    mCTexts = null ;
                    mCarType = mCarTypes.get(position);
                }else {
                    mCTexts = lstCText.get(0);
                }
                mCarDetailAdapter.updatePosition();
                mCarTypeAdapter.notifyDataSetChanged();
                mCarDetailAdapter.notifyDataSetChanged();
            }
        });

        setGridView(mCarTypes.size());

        // The popup covers the whole screen and takes focus, so taps on the background land on the
        // root layout rather than the window beneath.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Setting a background drawable lets the popup handle back presses on older platform
        // versions, which ignore them without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation);
    }

    /**
     * The popup is placed on parentView's window at the bottom edge and shown with the
     * pop_animation style.
     */
    public void showPopupWindow(){
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lays the car types out as one row wide enough to scroll sideways, and shows the scroll
     * arrows only when there are more than four types.
     */
    private void setGridView(int listCount) {
        mCarTypeAdapter.setLstCode();
        // Drag moves are swallowed so the grid never scrolls itself, and sideways scrolling is
        // left to mSvCar.
        gvCarModels.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true; //禁止滑动
                }
                return false;
            }
        });

        // One column per type keeps every type on a single row.
        gvCarModels.setNumColumns(listCount);
        // Worked example, assuming Dp2Px multiplies by a density of 3 and getScreenHW(mContext)[0]
        // is 1080: 1080 - 120 = 960, 960 / 12 = 80, each column is Dp2Px(80) = 240 px, so four
        // columns fill exactly 960 px and five need 1200 px.
        int height = Utils.getScreenHW(mContext)[0] - Utils.Dp2Px(mContext,40);
        int dpWidthPerCol = height / Utils.Dp2Px(mContext,4);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) gvCarModels.getLayoutParams();
        para.width = listCount * Utils.Dp2Px(mContext,dpWidthPerCol);
        gvCarModels.setLayoutParams(para);

        //如果项数小于一定的数量，不显示拉动条
        if (mCarTypes.size() <= 4) {
            UiUtils.setInvisible(mIvScrollCarLeft, mIvScrollCarRight);
            mSvCar.setScrollStateListener(null);
        } else {
            // The left arrow hides at the leftmost edge and the right arrow at the rightmost, and
            // both show in between.
            mSvCar.setScrollStateListener(new ExtendedHorizontalScrollView.IScrollStateListener() {
                @Override
                public void onScrollMostLeft() {
                    UiUtils.setInvisible(mIvScrollCarLeft);
                    UiUtils.setVisible(mIvScrollCarRight);
                }

                @Override
                public void onScrollFromMostLeft() {
                    UiUtils.setVisible(mIvScrollCarLeft);
                    UiUtils.setVisible(mIvScrollCarRight);
                }

                @Override
                public void onScrollMostRight() {
                    UiUtils.setInvisible(mIvScrollCarRight);
                    UiUtils.setVisible(mIvScrollCarLeft);
                }

                @Override
                public void onScrollFromMostRight() {
                    UiUtils.setVisible(mIvScrollCarRight);
                    UiUtils.setVisible(mIvScrollCarLeft);
                }
            });
        }
    }

    /**
     * It receives the entry chosen at submit, which can be null.
     */
    public interface PopWindowsOnClickListener{
        void onPopItemClick(UserPrivilige.Modules.CTexts cTexts);
    }
}
