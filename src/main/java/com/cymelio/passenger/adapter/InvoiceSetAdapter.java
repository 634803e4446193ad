/*
 * Shows the saved invoice settings, one row per entry of the list given to the constructor. Rows
 * are inflated and bound with ButterKnife. Each bind writes the title and email and installs click
 * and long-click handlers. These handlers read the adapter's listener field at the moment of the
 * tap.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;

import java.util.List;

public class InvoiceSetAdapter extends RecyclerView.Adapter<InvoiceSetAdapter.ViewHolder> {
	private Context context;
	private List<GetInvoiceSetListResult.Ioes> lstIoes;


	public InvoiceSetAdapter(Context context, List<GetInvoiceSetListResult.Ioes> lstIoes) {
		this.context = context;
		this.lstIoes = lstIoes;

	}

	@Override
	public int getItemCount() {
		return lstIoes.size();
	}

	/**
	 * Read when a row is tapped, not when it is created. A listener set at any time therefore
	 * applies to all existing rows, and a null listener makes taps do nothing.
	 */
	private MyItemClickListener mItemClickListener;

	@Override
	public InvoiceSetAdapter.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View layout = LayoutInflater.from(context).inflate(R.layout.item_invoiceset, arg0, false);
		return new ViewHolder(layout);
	}

	public interface MyItemClickListener {
		public void onItemClick(View view, int postion);

		public void onItemLongClick(View view, int postion);
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public void onBindViewHolder(final InvoiceSetAdapter.ViewHolder viewHolder, final int arg1) {
		viewHolder.tvTitle.setText(lstIoes.get(arg1).getTitle());
		viewHolder.tvEmail.setText(lstIoes.get(arg1).getEmail());

		// New handlers are installed on every bind and replace the previous ones. arg1 is captured
		// at bind time, so the reported position is the one the row was last bound with.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(viewHolder.itemView, arg1);
				}
			}
		});

		viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemLongClick(viewHolder.itemView, arg1);
				}
				// Returning false leaves the long press unconsumed. The view then also performs
				// its normal click on release, so a long press reports both onItemLongClick and
				// onItemClick.
				return false;
			}
		});

	}


	public class ViewHolder extends RecyclerView.ViewHolder {


		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tvContact)
		TextView tvContact;
		@BindView(R.id.tvPhone)
		TextView tvPhone;
		@BindView(R.id.tvArea)
		TextView tvArea;
		@BindView(R.id.tvAddress)
		TextView tvAddress;
		@BindView(R.id.tvEmail)
		TextView tvEmail;

		public ViewHolder(View arg0) {
			super(arg0);
			ButterKnife.bind(this, arg0);
		}

	}
}
