/*
 * Shows PositionEntity entries in a ListView adapter, with each row's address above its snippet.
 * The adapter starts with its own empty list, and setPositionEntities can swap in any caller's
 * list. getCount, getItem and getView always read whichever list is current. A swap therefore
 * appears only after the list view asks the adapter again, for example after notifyDataSetChanged.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

public class RecomandAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Default empty list, so getCount returns 0 rather than failing before any data is set.
     */
    ArrayList<PositionEntity> entities = new ArrayList<>();
    private List<PositionEntity> mPositionEntities;

    public RecomandAdapter(Context context) {
        this.mContext = context;
        mPositionEntities = entities;
    }
    public void setPositionEntities(List<PositionEntity> positionEntities) {
        // Keeps the caller's reference; later changes to that list show through, and null makes
        // getCount throw.
        mPositionEntities = positionEntities;
    }
    public List<PositionEntity> getPositionEntities() {
        return mPositionEntities;
    }
    @Override
    public int getCount() {
        return mPositionEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return mPositionEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.startposition_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already holds its bound ViewHolder in the tag, so views are not
            // looked up again.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the two text views are filled; ivStart and both LinearLayouts keep whatever the
        // layout gave them.
        viewHolder.tvStart.setText(mPositionEntities.get(i).getAddress());
        viewHolder.tvAddress.setText(mPositionEntities.get(i).getSnippet());


        return view;
    }
    public class ViewHolder {
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.ivStart)
        ImageView ivStart;
        @BindView(R.id.llSerchProcess)
        LinearLayout llSerchProcess;
        @BindView(R.id.llSearchResult)
        LinearLayout llSearchResult;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
