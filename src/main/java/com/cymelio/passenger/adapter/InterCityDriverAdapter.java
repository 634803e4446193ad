/*
 * Shows a list of carpool drivers for an intercity trip, one card per entry of the list passed in.
 * onCreateViewHolder inflates a row and hands it the click listener that is current at that
 * moment. onBindViewHolder then fills the row from the entry's driver and trip parts, hiding any
 * view whose value is empty and loading the driver's photo with Glide. A tap on a row reports the
 * holder's current adapter position.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolDriverResult;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class InterCityDriverAdapter extends RecyclerView.Adapter<InterCityDriverAdapter.ViewHolder> {

	/**
	 * Display pattern for the trip start time. For example, a local time of 15 March 14:30 is
	 * shown as "03-15 14:30".
	 */
	private SimpleDateFormat format;
	private Context context;
	private List<PassGetCarpoolDriverResult.DriversBean> lst;

	public InterCityDriverAdapter(Context context, List<PassGetCarpoolDriverResult.DriversBean> lst) {
		this.context = context;
		this.lst = lst;
		format = new SimpleDateFormat("MM-dd HH:mm");

	}

	@Override
	public int getItemCount() {
		return lst.size();
	}

	/**
	 * This is read only when a holder is created. Holders made before setOnItemClickListener is
	 * called keep the listener that was set at that time, which may be null.
	 */
	private MyItemClickListener mItemClickListener;

	@Override
	public InterCityDriverAdapter.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// The parent is passed only for its layout parameters. attachToRoot is false because
		// RecyclerView attaches rows itself.
		View layout = LayoutInflater.from(context).inflate(R.layout.item_sharecardriver, arg0, false);
		return new ViewHolder(layout, mItemClickListener);
	}

	public interface MyItemClickListener {
		public void onItemClick(View view, int postion);
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public void onBindViewHolder(InterCityDriverAdapter.ViewHolder holder, int position) {
		// CardView takes the radius in pixels, so the corner size depends on screen density.
		holder.card_view.setRadius(20);

		// Rows are recycled, so each optional field sets both visible and gone. Otherwise a row
		// would keep the visibility left by an earlier entry. A name, for example, stays hidden
		// only when it is empty.
		if (!StringUtil.isEmptyString(lst.get(position).getDriver().getName())) {
			UiUtils.setVisible(holder.tv_name);
			holder.tv_name.setText(lst.get(position).getDriver().getName());
		} else {
			UiUtils.setGone(holder.tv_name);
		}

		if (!StringUtil.isEmptyString(lst.get(position).getDriver().getCarBrand())) {
			UiUtils.setVisible(holder.tv_brand);
			holder.tv_brand.setText(lst.get(position).getDriver().getCarBrand());
		} else {
			UiUtils.setGone(holder.tv_brand);
		}

		if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSTime())) {
			UiUtils.setVisible(holder.tv_time);
			holder.tv_time.setText(Utils.UTC2Local(lst.get(position).getTrip().getSTime(), "yyyy/MM/dd HH:mm:ss", format));
		} else {
			UiUtils.setGone(holder.tv_time);
		}

		if (!StringUtil.isEmptyString(lst.get(position).getTrip().getSrcadr())) {
			UiUtils.setVisible(holder.tv_start);
			holder.tv_start.setText(lst.get(position).getTrip().getSrcadr());
		} else {
			UiUtils.setGone(holder.tv_start);
		}

		if (!StringUtil.isEmptyString(lst.get(position).getTrip().getDestAdr())) {
			UiUtils.setVisible(holder.tv_end);
			holder.tv_end.setText(lst.get(position).getTrip().getDestAdr());
		} else {
			UiUtils.setGone(holder.tv_end);
		}

		// When the line name is empty, the whole container holding it is hidden, not just the
		// text.
		if (!StringUtil.isEmptyString(lst.get(position).getTrip().getLineName())) {
			UiUtils.setVisible(holder.ll_linename);
			holder.tv_linename.setText(lst.get(position).getTrip().getLineName());
		} else {
			UiUtils.setGone(holder.ll_linename);
		}

		if (!StringUtil.isEmptyString(lst.get(position).getDriver().getHUrl())) {
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.ic_launcher)
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			Glide.with(context).asBitmap().load(lst.get(position).getDriver().getHUrl()).apply(options).into(holder.iv_head);
		} else {
			// Clearing cancels any Glide load still pending for a recycled row. Without it, an
			// earlier driver's photo could arrive after the default head is set.
			Glide.with(context).clear(holder.iv_head);
			holder.iv_head.setImageResource(R.drawable.ic_driver_head);
		}
	}

	/**
	 * An inner class, so it keeps a reference to the adapter. The whole row view is its click
	 * target.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private MyItemClickListener mListener;

		public ViewHolder(View arg0, InterCityDriverAdapter.MyItemClickListener listener) {
			super(arg0);

			ButterKnife.bind(this, arg0);
			mListener = listener;
			arg0.setOnClickListener(this);
		}

		@BindView(R.id.tv_seat)
		TextView tv_seat;
		@BindView(R.id.tv_name)
		TextView tv_name;
		@BindView(R.id.tv_brand)
		TextView tv_brand;
		@BindView(R.id.card_view)
		CardView card_view;
		@BindView(R.id.tv_time)
		TextView tv_time;
		@BindView(R.id.tv_percent)
		TextView tv_percent;
		@BindView(R.id.tv_start)
		TextView tv_start;
		@BindView(R.id.tv_end)
		TextView tv_end;
		@BindView(R.id.iv_head)
		CircleImageView iv_head;
		@BindView(R.id.tv_linename)
		TextView tv_linename;
		@BindView(R.id.ll_linename)
		LinearLayout ll_linename;

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				// getAdapterPosition can be NO_POSITION (-1) if the row was removed before the
				// click is handled.
				mListener.onItemClick(v, getAdapterPosition());
			}
		}
	}
}
