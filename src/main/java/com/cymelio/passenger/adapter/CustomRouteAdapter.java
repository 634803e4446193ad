/*
 * Supplies route rows to an easyrecyclerview list, building each row as a CustomRouteViewHolder
 * that receives the click listener and flag held at that moment.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;

public class CustomRouteAdapter extends RecyclerArrayAdapter<GetCustomRoutesResult.Routes> {
    private MyItemClickListener mItemClickListener;
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CustomRouteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Listener and flag are handed over when a holder is built, so setFlag and
        // setOnItemClickListener should run before rows are created; holders built earlier keep
        // the values they were given.
        return new CustomRouteViewHolder(parent, mItemClickListener, flag);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
