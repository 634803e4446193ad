/*
 * Shows a RecyclerView list of car entries, each with an image loaded from its url, a name and a
 * car type label looked up in a code list. One row, tracked by selPosition, gets a highlighted
 * background. Tapping a row stores its position and passes the entry to the registered listener.
 * Images come from the shared ImageLoader, and each ImageView is tagged with the url it should
 * show, so a late result cannot land on a reused row.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.Utils;

import java.util.List;

public class CarDetailAdapter extends RecyclerView.Adapter<CarDetailAdapter.ViewHolder> {
    private Context context;
    private List<UserPrivilige.Modules.CTexts> lstCText;
    private MyItemClickListener mItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until a click
     * or setSelPosition changes it.
     */
    private int selPosition = 0;
    private ImageLoader loader;
    private List<GetSysCodeResult.Codes> lstCodes;

    public CarDetailAdapter(Context context, List<UserPrivilige.Modules.CTexts> lstCData, List<GetSysCodeResult.Codes> list) {
        this.context = context;
        this.lstCText = lstCData;
        this.lstCodes = list;
        loader = ImageLoader.getInstance();
        // Initialises the ImageLoader singleton with a default configuration built from this
        // context, once per adapter instance, before any displayImage call in onBindViewHolder.
        loader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    public int getItemCount() {
        return lstCText.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cartypedetail, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Tags the view with this row's url before loading starts; a reused view carries the url
        // of its newest binding, which onLoadingComplete compares against.
        viewHolder.ivCarType.setTag(lstCText.get(position).getUrl());
        // Rows without a url skip the loader and show the placeholder, so a reused view does not
        // keep an old car image.
        if (!StringUtil.isEmptyString(lstCText.get(position).getUrl())) {
            loader.displayImage(lstCText.get(position).getUrl(), viewHolder.ivCarType, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The placeholder is shown while loading and again on failure or cancel.
                    viewHolder.ivCarType.setImageResource(R.drawable.loading_car);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    viewHolder.ivCarType.setImageResource(R.drawable.loading_car);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Only show the bitmap if the recycled view still belongs to this url
                    if (lstCText.get(position).getUrl().equals(viewHolder.ivCarType.getTag())) {
                        viewHolder.ivCarType.setImageBitmap(bitmap);
                    } else {
                        viewHolder.ivCarType.setImageResource(R.drawable.loading_car);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    viewHolder.ivCarType.setImageResource(R.drawable.loading_car);
                }
            });
        } else {
            viewHolder.ivCarType.setImageResource(R.drawable.loading_car);
        }
        // Every bind sets one of the two backgrounds, so a recycled row loses a stale highlight.
        if (position == selPosition) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_cardetail);
        } else {
            viewHolder.itemView.setBackgroundResource(R.color.bg_white);
        }
        viewHolder.tvCarType.setText(lstCText.get(position).getCTName());
        String sType = Utils.getCarTypeName(context, lstCodes, lstCText.get(position).getCType());
        viewHolder.tvCarTypeDesc.setText(sType);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stores the index and does not rebind, so the highlight moves only when rows
                // are bound again, as after updatePosition or a notify call.
                selPosition = position;
                if (mItemClickListener != null) {
                    // position was captured at bind time; if the list has since shrunk to that
                    // size or less, the listener receives null instead of an index error. For
                    // example, a row still holding position 2 after the list dropped to 2 entries
                    // hands null to the listener.
                    if (lstCText.size() > selPosition) {
                        mItemClickListener.onItemClick(lstCText.get(selPosition));
                    } else {
                        mItemClickListener.onItemClick(null);
                    }
                }
            }
        });
    }

    /**
     * Moves the highlight back to the first row and rebinds every row so the backgrounds follow.
     */
    public void updatePosition() {
        selPosition = 0;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCarType)
        ImageView ivCarType;

        @BindView(R.id.tvCarType)
        TextView tvCarType;

        @BindView(R.id.tvCarTypeDesc)
        TextView tvCarTypeDesc;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(UserPrivilige.Modules.CTexts cTexts);
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
