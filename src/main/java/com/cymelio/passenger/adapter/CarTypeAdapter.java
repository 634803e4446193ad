/*
 * Fills a list-style view with one round button per car type code in mCarTypes, each with an icon,
 * a circle and a label. setPicture precomputes the icon resources for both states. Labels come
 * from the SYSCODE code list kept in the "passenger" preferences when it is available, and
 * otherwise from the other overload of Utils.getCarTypeName. The row at selPosition is drawn in
 * the selected style and, while being drawn, copies its code into carType, which getCarType
 * returns. After changing mCarTypes, call notifyData rather than notifyDataSetChanged, so the icon
 * lists are rebuilt first.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTypeAdapter extends BaseAdapter {
    private List<Integer> mCarTypes = new ArrayList<>();
    private Context context;
    /**
     * Code of the selected car type. getView writes it whenever the selected row is drawn, so it
     * lags until that row is bound.
     */
    private int carType;
    /**
     * Icon resource ids per position, parallel to mCarTypes: lstCarImage holds
     * getCarTypeDrawable(code, true) and lstCarImageSel holds the false variant.
     */
    private ArrayList<Integer> lstCarImage = new ArrayList<>();
    private ArrayList<Integer> lstCarImageSel = new ArrayList<>();
    private int selPosition = 0;
    private List<GetSysCodeResult.Codes> lstCodes;
    private GetSysCodeResult getSysCodeResult;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    public CarTypeAdapter(Context context, List<Integer> mCarTypes) {
        this.context = context;
        this.mCarTypes = mCarTypes;
        // Built before anything is drawn, so both icon lists match mCarTypes in size.
        setPicture();
        mSharedPreferencesUtil = new SharedPreferencesUtil(context, "passenger");
        // The sticky GetSysCodeResult event is only a presence check; the codes always come from
        // the SYSCODE preference entry, and a missing entry leaves getSysCodeResult null.
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        }
        if (getSysCodeResult != null) {
            // Codes are used only when the stored result has errNo 0; otherwise lstCodes stays
            // null and getView falls back to the overload without a code list.
            if (getSysCodeResult.getErrNo() == 0) {
                lstCodes = getSysCodeResult.getCodes();
            }
        }
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public void notifyData() {
        setPicture();
        notifyDataSetChanged();
    }

    private void setPicture() {
        // Clearing first keeps both lists index-aligned with mCarTypes on every rebuild.
        lstCarImage.clear();
        lstCarImageSel.clear();
        for (int i = 0; i < mCarTypes.size(); i++) {
            int carType = mCarTypes.get(i);
            lstCarImage.add(Utils.getCarTypeDrawable(carType, true));
            lstCarImageSel.add(Utils.getCarTypeDrawable(carType, false));
        }
    }

    /**
     * Re-reads the codes the same way as the constructor; when nothing usable is stored, the
     * earlier lstCodes is kept. It does not rebind any rows.
     */
    public void setLstCode() {
        if (EventBus.getDefault().getStickyEvent(GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        } else if (mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null) {
            getSysCodeResult = (GetSysCodeResult) mSharedPreferencesUtil.getObjectWithGson("SYSCODE", GetSysCodeResult.class);
        }
        if (getSysCodeResult != null) {
            if (getSysCodeResult.getErrNo() == 0) {
                lstCodes = getSysCodeResult.getCodes();
            }
        }
    }

    @Override
    public int getCount() {
        return mCarTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_type, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mCarTypes != null && mCarTypes.size() != 0) {
            if (lstCodes == null) {
                String carType = Utils.getCarTypeName(context, mCarTypes.get(position));
                viewHolder.mTvCarType.setText(carType);
                // Names longer than five characters use 9sp and the rest 11sp: a six-character
                // name gets 9, a five-character one gets 11.
                if (carType.length() > 5) {
                    viewHolder.mTvCarType.setTextSize(9);
                } else {
                    viewHolder.mTvCarType.setTextSize(11);
                }
            } else {
                String carType = Utils.getCarTypeName(context, lstCodes, mCarTypes.get(position));
                // An empty name shows the unknown-car string, but sizing still uses the empty
                // name, so such rows get 11sp.
                if (!carType.isEmpty()) {
                    viewHolder.mTvCarType.setText(carType);
                } else {
                    viewHolder.mTvCarType.setText(context.getResources().getString(R.string.unknow_car));
                }
                if (carType.length() > 5) {
                    viewHolder.mTvCarType.setTextSize(9);
                } else {
                    viewHolder.mTvCarType.setTextSize(11);
                }
            }
        }
        if (position == selPosition) {
            // Side effect: drawing the selected row records its code for getCarType.
            carType = mCarTypes.get(selPosition);
            viewHolder.imCarType.setBackgroundResource(lstCarImageSel.get(position));
            viewHolder.imCircle.setBackgroundResource(R.drawable.bt_chexing_sel);
            viewHolder.mTvCarType.setTextColor(ContextCompat.getColor(context, R.color.bg_title_bar));
        } else {
            // Keeps the lookup inside lstCarImage when a position lies beyond its size.
            if (position < lstCarImage.size()) {
                viewHolder.imCarType.setBackgroundResource(lstCarImage.get(position));
                viewHolder.imCircle.setBackgroundResource(R.drawable.bt_chexing_nor);
                viewHolder.mTvCarType.setTextColor(ContextCompat.getColor(context, R.color.color_text_grey));
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.imCarType)
        ImageView imCarType;
        @BindView(R.id.imCircle)
        ImageView imCircle;
        @BindView(R.id.tvCarType)
        TextView mTvCarType;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
