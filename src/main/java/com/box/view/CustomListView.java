/*
 * Vertical LinearLayout that inflates every adapter row at once, without recycling, so it can sit
 * inside a scrolling page. setAdapter registers an observer. Any data change, a setHasLine call or
 * a new adapter wipes all children and rebuilds them, and with hasLine each row after the first
 * gets a divider inflated before it. Row clicks go through RowClickListener to whatever item
 * listener is set at that moment.
 */
package com.box.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.box.R;

/**
 * 竖直排列适配器全部行的列表，不滚动，可放在滚动的页面或其他列表的行中
 */
public class CustomListView extends LinearLayout {

	public interface OnItemClickListener {
		void onClickListener(View view, int position);
	}

	private BaseAdapter adapter;
	private boolean hasLine;
	private OnItemClickListener onItemClickListener;

	/** Rebuilds the rows whenever the adapter's data changes. */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildRows();
		}

		@Override
		public void onInvalidated() {
			buildRows();
		}
	};

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// Detaches from the old adapter so its changes stop rebuilding this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null, since the observer is registered on it directly.
		adapter.registerDataSetObserver(observer);
		buildRows();
	}

	/** Puts a horizontal line between the rows. */
	public void setHasLine(boolean hasLine) {
		this.hasLine = hasLine;
		buildRows();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void buildRows() {
		// Each rebuild drops every child, dividers included, and getView always gets a null
		// convertView, so the cost grows with the item count.
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			if (hasLine && i > 0) {
				// The divider is attached straight to this layout. For example, three items give
				// row, line, row, line, row: five children.
				inflate(getContext(), R.layout.l_horizontal_line, this);
			}
			View row = adapter.getView(i, null, this);
			// The position is fixed at build time; it stays correct because any data change
			// rebuilds every row.
			row.setOnClickListener(new RowClickListener(i));
			addView(row);
		}
	}

	private class RowClickListener implements OnClickListener {
		private int position;

		public RowClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The listener is read at click time, since callers set it after setAdapter.
			if (onItemClickListener != null) {
				onItemClickListener.onClickListener(view, position);
			}
		}
	}
}
