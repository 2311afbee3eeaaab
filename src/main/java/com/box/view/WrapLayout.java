/*
 * ViewGroup that flows adapter item views left to right and starts a new row when the next item
 * would pass the available width. setAdapter and every data change rebuild all children from the
 * adapter. onMeasure measures them and runs placeChildren to get the total size, and onLayout runs
 * the same walk again to position them, so both passes see the same rows. Spacing between items
 * and between rows comes from XML attributes.
 */
package com.box.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.box.R;
import com.box.interfaces.OnItemClickListener;

/**
 * 自动换行的布局：适配器的各项从左到右排列，一行放不下时换到下一行
 */
public class WrapLayout extends ViewGroup {

	private int verticalSpacing;
	private int horizontalSpacing;
	private BaseAdapter adapter;
	private OnItemClickListener onItemClickListener;

	/** Rebuilds the items whenever the adapter's data changes. */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildItems();
		}

		@Override
		public void onInvalidated() {
			buildItems();
		}
	};

	public WrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapLayout);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.WrapLayout_wrapLayout_verticalSpacing, 0);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.WrapLayout_wrapLayout_horizontalSpacing, 0);
		a.recycle();
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null; buildItems also reads it without a check.
		adapter.registerDataSetObserver(observer);
		buildItems();
	}

	/** The listener gets the clicked view, the adapter's item and its position. */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void buildItems() {
		removeAllViews();
		// Children are recreated on every change with no recycling; the position is copied into a
		// final local so the click callback can use it.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, this);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onItemClickListener != null) {
						// Reads the listener and fetches the item at click time, so a listener set
						// after setAdapter still works.
						onItemClickListener.onItemClick(view, adapter.getItem(position), position);
					}
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width means no limit, so all items go on one row; otherwise the padding
		// is taken off the allowed width.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// measureChildren gives each visible child the parent's own specs and skips GONE children.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int[] size = placeChildren(maxWidth, false);
		// resolveSize keeps an EXACTLY size as given and caps the wanted size by an AT_MOST limit.
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final width, which may differ from the measured one; the rows are worked out
		// again from the children's measured sizes.
		placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/**
	 * Walks the children in rows no wider than maxWidth, laying them out when layout is true, and
	 * returns the width and height the rows take.
	 */
	private int[] placeChildren(int maxWidth, boolean layout) {
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Requiring x > 0 lets an item wider than the row sit alone on its own row instead of
			// wrapping forever. With width 100 and spacing 10, items of 60 and 50: the second
			// would start at 70, and 70 + 50 > 100, so it wraps.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			}
			// Uses x + w before the spacing is added, so trailing spacing is not counted in the
			// width.
			width = Math.max(width, x + w);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// The height is the top of the last row plus its tallest child, with no spacing after it;
		// with no visible children the result is {0, 0}.
		return new int[] { width, y + lineHeight };
	}
}
