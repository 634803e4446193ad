/*
 * Renders one invoice history entry and forwards taps on it. The constructor asks the base class
 * to inflate the row layout into the parent and looks up each view by id. setData then writes the
 * date, type, method, amount and status for the entry it receives. Clicks report the holder's
 * adapter position to the listener it was given, if any.
 */
package com.cymelio.passenger.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetInvoiceHistoryListResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;

public class InvoiceHistoryViewHolder extends BaseViewHolder<GetInvoiceHistoryListResult.Invoices> implements View.OnClickListener {


	private InvoiceHistoryAdapter.MyItemClickListener mListener;
	private CardView mCard_view;
	private TextView mTvDate;
	private TextView mTvInvoiceType;
	private TextView mTvInvoiceWay;
	private TextView mTvInvoiceNum;
	private TextView mTvInvoiceStatus;

	private SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");

	public InvoiceHistoryViewHolder(ViewGroup itemView, InvoiceHistoryAdapter.MyItemClickListener listener) {
		super(itemView, R.layout.item_invoicehistory);
		mCard_view = (CardView) $(R.id.card_view);
		mTvDate = (TextView) $(R.id.tvDate);
		mTvInvoiceType = (TextView) $(R.id.tvInvoiceType);
		mTvInvoiceWay = (TextView) $(R.id.tvInvoiceWay);
		mTvInvoiceNum = (TextView) $(R.id.tvInvoiceNum);
		mTvInvoiceStatus = (TextView) $(R.id.tvInvoiceStatus);


		mListener = listener;
		// the parameter is the parent list; clicks belong on this item's own view
		this.itemView.setOnClickListener(this);
	}


	@Override
	public void setData(GetInvoiceHistoryListResult.Invoices data) {
		mCard_view.setRadius(20);
		// The creation time is converted from UTC to local time, read using the stated input
		// pattern.
		mTvDate.setText(Utils.UTC2Local(data.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
		// An iType of 1 shows the first type in green. Every other value, including 0, shows the
		// second type in brown.
		if (data.getIType() == 1) {
			mTvInvoiceType.setTextColor(getContext().getResources().getColor(R.color.green));
			mTvInvoiceType.setText(getContext().getResources().getString(R.string.invoice_type1));
		} else {
			mTvInvoiceType.setTextColor(getContext().getResources().getColor(R.color.brown));
			mTvInvoiceType.setText(getContext().getResources().getString(R.string.invoice_type2));
		}

		// An oType of 1 selects the by-amount text. Any other value selects the by-trip text.
		if (data.getOType() == 1) {
			mTvInvoiceWay.setText(getContext().getResources().getString(R.string.invoice_way_by_money));
		} else {
			mTvInvoiceWay.setText(getContext().getResources().getString(R.string.invoice_way_by_trip));
		}

		// Builds amount, then the count with its unit in brackets. For example, amount 100 and num
		// 3 give "100(3" followed by the unit string and ")".
		mTvInvoiceNum.setText(data.getAmount() + "(" + data.getNum() + getContext().getResources().getString(R.string.uint1) + ")");

		// Only statuses 1, 2 and 3 set text. Any other value leaves whatever text the recycled row
		// last showed.
		if (data.getStatus() == 1) {
			mTvInvoiceStatus.setText(getContext().getResources().getString(R.string.invoice_status1));
		} else if (data.getStatus() == 2) {
			mTvInvoiceStatus.setText(getContext().getResources().getString(R.string.invoice_status2));
		} else if (data.getStatus() == 3) {
			mTvInvoiceStatus.setText(getContext().getResources().getString(R.string.invoice_status3));
		}


	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onItemClick(v, getAdapterPosition());
		}
	}
}
