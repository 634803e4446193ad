/*
 * Lists invoice history entries using RecyclerArrayAdapter, which owns the data. Each row is an
 * InvoiceHistoryViewHolder given the click listener that is current when the row is created, so
 * the listener should be set before rows appear.
 */
package com.cymelio.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymelio.passenger.bean.resultbean.GetInvoiceHistoryListResult;

public class InvoiceHistoryAdapter extends RecyclerArrayAdapter<GetInvoiceHistoryListResult.Invoices> {


	public InvoiceHistoryAdapter(Context context) {
		super(context);
	}

	private MyItemClickListener mItemClickListener;

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new InvoiceHistoryViewHolder(parent, mItemClickListener);
	}

	public interface MyItemClickListener {
		public void onItemClick(View view, int postion);
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

}
