/*
 * Lists the passengers of an order, one row each with name and ticket type, certificate type and
 * identity number. A policy number appears only when one of the passenger's insured entries
 * carries the ticket id set through setTid.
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
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class CustomRouteOrderDetailPassengerAdapter extends BaseAdapter {
    private List<GetCustomRouteOrderInfoResult.OrderInfo.Psgers> lst;
    private Context context;
    /**
     * Ticket id compared with each insured entry's getTkId in getView; rows drawn before setTid
     * keep the result of the earlier value until they are drawn again.
     */
    private String Tid;

    public void setTid(String tid) {
        Tid = tid;
    }

    public CustomRouteOrderDetailPassengerAdapter(Context context, List<GetCustomRouteOrderInfoResult.OrderInfo.Psgers> lst) {
        this.lst = lst;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customrouteorderpassenger, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden first on every bind, so a recycled row never keeps a policy number from another
        // passenger; it is shown again only if a match is found below.
        UiUtils.setGone(viewHolder.llPcyNo);
        if (lst.get(i).getInsureds() != null) {
            // Every insured entry is checked, so when more than one matches Tid, the last match's
            // policy number is the one shown.
            for (GetCustomRouteOrderInfoResult.OrderInfo.Insureds insureds : lst.get(i).getInsureds()) {
                if (StringUtil.isEqualsString(Tid, insureds.getTkId())) {
                    UiUtils.setVisible(viewHolder.llPcyNo);
                    viewHolder.tvPcyNo.setText(insureds.getPcyNo());
                }
            }
        }
        // The name is followed by the ticket type name that Utils.getTicketName gives for
        // getPType, in parentheses.
        viewHolder.tvPsgName.setText(lst.get(i).getName() + "(" + Utils.getTicketName(context, lst.get(i).getPType()) + ")");
        viewHolder.tvCertificateType.setText(Utils.getCertificateName(context, lst.get(i).getIdType()));
        viewHolder.tvPsgId.setText(lst.get(i).getIdentity());

        return view;
    }

    class ViewHolder {
        @BindView(R.id.tvPsgName)
        TextView tvPsgName;
        @BindView(R.id.tvPsgId)
        TextView tvPsgId;
        @BindView(R.id.llPcyNo)
        LinearLayout llPcyNo;
        @BindView(R.id.tvPcyNo)
        TextView tvPcyNo;
        @BindView(R.id.tvCertificateType)
        TextView tvCertificateType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
