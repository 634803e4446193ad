/*
 * Renders one step of a transfer solution inside the base library's CustomHolder. It sets a name
 * line and a tip line according to the step's type, and forwards taps with the position and step
 * to the inherited listener. The three constructors only delegate to the matching CustomHolder
 * forms; initView fills the row.
 */
package com.mitavia.busquery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;
import com.mitavia.baselibrary.util.display.VisibilityUtils;
import com.mitavia.busbaselibrary.net.bean.transfer.Steps;
import com.mitavia.busquery.R;

import java.util.List;

public class SolutionItemHolder extends CustomHolder<Steps> {
    public SolutionItemHolder(View itemView) {
        super(itemView);
    }

    public SolutionItemHolder(List data, View itemView) {
        super(data, itemView);
    }

    public SolutionItemHolder(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void initView(final int position, final List mDataList, Context mContext) {
        TextView tvName = (TextView) itemView.findViewById( R.id.busquery_tv_name );
        TextView tvTip = (TextView) itemView.findViewById( R.id.busquery_tv_tip );
        // Entries that are not Steps are skipped, leaving the views and the click handler as they
        // were.
        if(mDataList.get( position ) instanceof Steps) {
            final Steps step = (Steps) mDataList.get( position );
            if (step.getType() == 3) {
                // For type 3, the first row hides the tip and later rows show the change-station
                // text. The name is prefixed with busquery_at and uses the dominant text colour.
                if (position == 0) {
                    VisibilityUtils.setGone(tvTip);
                } else {
                    VisibilityUtils.setVisible(tvTip);
                    tvTip.setText(mContext.getString(R.string.busquery_change_station));
                }
                tvName.setText( mContext.getString(R.string.busquery_at )+ step.getName() );
                tvName.setTextColor(mContext.getResources().getColor( R.color.ui_bus_color_text_dominant ));
            } else if (step.getType() == 2) {
                tvName.setText(mContext.getString(R.string.busquery_at) + step.getName() );
                VisibilityUtils.setVisible(tvTip);
                tvTip.setText(mContext.getString(R.string.busquery_get_on));
                tvName.setTextColor(mContext.getResources().getColor( R.color.ui_bus_color_prominent ));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The inherited listener is read at click time, so it can be set after the row
                    // is bound.
                    if(listener != null){
                        listener.onItemClick( position, step);
                    }
                }
            });
        }
    }
}
