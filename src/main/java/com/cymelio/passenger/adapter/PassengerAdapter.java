/*
 * Lists passengers in a ListView adapter and tracks selection by each passenger's identity string,
 * not by row position. getView fills a new or recycled row and ticks its checkbox when that
 * identity is in selPosition. A tap on the row adds or removes the identity and redraws all rows.
 * The delete label only passes the tapped position to the registered OnItemClickListener.
 * getSelPosition and setSelPosition hand the list object itself across, so the caller and the
 * adapter share one list.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {
    private List<Psgers> lstPsgers;
    private Context context;
    /**
     * Identity strings of the checked passengers; starts empty, and changes made through the
     * shared reference appear on the next redraw.
     */
    private List<String> selPosition = new ArrayList<>();
    /**
     * Overwritten for every row in getView and read only in that same call, so it carries nothing
     * between rows.
     */
    private String psgType;
    /**
     * Reset on each row tap; stays true only if the tapped identity was not found in selPosition.
     */
    private boolean isAdd;
    private PassengerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * When true, getView hides the checkbox, but its checked state is still updated on every bind.
     */
    private boolean notShowIcon;

    public PassengerAdapter(Context context, List<Psgers> list) {
        this.lstPsgers = list;
        this.context = context;
    }

    public List<String> getSelPosition() {
        return selPosition;
    }

    public void setNotShowIcon(boolean flag) {
        this.notShowIcon = flag;
    }

    public void setSelPosition(List<String> selPosition) {
        this.selPosition = selPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getCount() {
        // Reads the list passed to the constructor directly, so a null list makes this throw.
        return lstPsgers.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed and every row id is 0, so callers must map a position to their
        // own passenger list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row carries its holder in the tag, so view lookups happen only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_passenger, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (notShowIcon) {
            UiUtils.setInvisible(holder.cbPassenger);
        } else {
            UiUtils.setVisible(holder.cbPassenger);
        }
        psgType = Utils.getTicketName(context, lstPsgers.get(position).getPType());
        holder.tvPassengerName.setText(lstPsgers.get(position).getName() + "(" + psgType + ")");
        holder.tvPassengerId.setText(Utils.encryptionIDCard(lstPsgers.get(position).getIdentity()));
        holder.tvCertificateType.setText(Utils.getCertificateName(context, lstPsgers.get(position).getIdType()));
        // The state is set both ways on every bind, because a recycled row may still show the
        // previous passenger's check.
        if (selPosition.contains(lstPsgers.get(position).getIdentity())) {
            holder.cbPassenger.setChecked(true);
        } else {
            holder.cbPassenger.setChecked(false);
        }
        // A fresh listener is attached on each bind so that it captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAdd = true;
                int podelSelec = 0;
                // Scans the whole list, so with duplicates podelSelec ends on the last match.
                // Example: for [A, B], a tap on B sets isAdd false and podelSelec 1, and B is
                // removed; a tap on C leaves isAdd true and appends C.
                for (int i = 0; i < selPosition.size(); i++) {
                    if (StringUtil.isEqualsString(selPosition.get(i), lstPsgers.get(position).getIdentity())) {
                        isAdd = false;
                        podelSelec = i;
                    }

                }
                if (isAdd) {
                    selPosition.add(lstPsgers.get(position).getIdentity());
                } else {
                    // remove(Object) drops the first element equal to the matched string.
                    selPosition.remove(selPosition.get(podelSelec));
                }
                notifyDataSetChanged();
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the delete label are ignored while no listener is registered.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    class ViewHolder {
        @BindView(R.id.cbPassenger)
        CheckBox cbPassenger;
        @BindView(R.id.tvPassengerName)
        TextView tvPassengerName;
        @BindView(R.id.tvPassengerId)
        TextView tvPassengerId;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvCertificateType)
        TextView tvCertificateType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
