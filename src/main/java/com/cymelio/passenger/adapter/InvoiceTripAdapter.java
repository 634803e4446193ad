/*
 * Lists the trip orders included in an invoice as rows of a plain ListView-style adapter. getView
 * reuses a row when one is supplied and keeps its ButterKnife-bound holder in the view's tag. It
 * then shows or hides the time, start, end and amount sections for the order at that position. Row
 * contents are read straight from the list, not through getItem.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetInvoiceInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class InvoiceTripAdapter extends BaseAdapter {

    private List<GetInvoiceInfoResult.Orders> lst;
    private Context context;

    public InvoiceTripAdapter(Context context, List<GetInvoiceInfoResult.Orders> lst) {
        this.lst = lst;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so anything reading items through the hosting list view
        // gets null. getView reads lst directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and tagged with its holder only when there is nothing to reuse. A
        // reused row gets its holder back from the tag, which must have been set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_elect, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // A reused row may carry an earlier order's state, so each section is set either gone or
        // visible every time. The time is converted from UTC using the stated input pattern.
        if (StringUtil.isEmptyString(lst.get(position).getOTime())) {
            UiUtils.setGone(mViewHolder.mLlOTime);
        } else {
            UiUtils.setVisible(mViewHolder.mLlOTime);
            mViewHolder.mTvOTime.setText(Utils.UTC2Local(lst.get(position).getOTime(),"yyyy/MM/dd HH:mm:ss"));
        }


        if(StringUtil.isEmptyString(lst.get(position).getSrcAdr())){
            UiUtils.setGone(mViewHolder.mLlStart);
        }else {
            UiUtils.setVisible(mViewHolder.mLlStart);
            mViewHolder.mTvStart.setText(lst.get(position).getSrcAdr());
        }

        if(StringUtil.isEmptyString(lst.get(position).getDestAdr())){
            UiUtils.setGone(mViewHolder.mLlEnd);
        }else{
            UiUtils.setVisible(mViewHolder.mLlEnd);
            mViewHolder.mTvEnd.setText(lst.get(position).getDestAdr());
        }

        if(StringUtil.isEmptyString(lst.get(position).getIAmount())){
            UiUtils.setGone(mViewHolder.mLlOrderTotal);
        }else{
            UiUtils.setVisible(mViewHolder.mLlOrderTotal);
            // The amount string is shown after a yuan sign. For example, "25.5" becomes "¥25.5".
            mViewHolder.mTvOrderTotal.setText("¥"+lst.get(position).getIAmount());
        }
        return convertView;

    }



    /**
     * Not a RecyclerView holder. It only bundles the bound views so a reused row skips further
     * lookups.
     */
    class ViewHolder {

        @BindView(R.id.llOTime)
        LinearLayout mLlOTime;
        @BindView(R.id.tvOTime)
        TextView mTvOTime;
        @BindView(R.id.llStart)
        LinearLayout mLlStart;
        @BindView(R.id.tvStart)
        TextView mTvStart;
        @BindView(R.id.llEnd)
        LinearLayout mLlEnd;
        @BindView(R.id.tvEnd)
        TextView mTvEnd;
        @BindView(R.id.llOrderTotal)
        LinearLayout mLlOrderTotal;
        @BindView(R.id.tvOrderTotal)
        TextView mTvOrderTotal;

        public ViewHolder(View arg0) {
            ButterKnife.bind(this, arg0);
        }
    }
}
