/*
 * Rebuilds its children from the adapter on every measure pass, then lays them out left to right
 * at their natural widths and records how far the row can scroll. Every touch goes first to the
 * children and then to a gesture detector. A drag scrolls within 0 to mMaxScroll, and a tap,
 * shifted by the scroll offset, is matched to the child under it. A change in the adapter's data
 * only requests a new layout, and that layout does the rebuild.
 */
package com.sydavio.dailyassistant.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of all adapter items laid out left to right; dragging scrolls it and a tap on an item
 * goes to the OnItemClickListener. Items are not recycled, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Total child width minus the view's width, never below 0. It is set in onLayout and clamps
	 * every scroll.
	 */
	private int mMaxScroll;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private GestureDetector mGesture;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector go on to receive the scroll and tap
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left. For example, with scrollX 100, dx 30
				// and mMaxScroll 120, the new offset is min(120, 130) = 120.
				scrollTo(Math.max(0, Math.min(mMaxScroll, getScrollX() + (int) dx)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Child bounds are in unscrolled content coordinates. A tap at x 50 with scrollX
				// 200 therefore hits the child that covers 250.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index equals the adapter position, because onMeasure adds one
						// child per position in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always starts at the left edge.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Old children are dropped, so each pass creates fresh views. getView gets no convertView,
		// so nothing is recycled.
		removeAllViewsInLayout();
		int h = 0;
		for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
			// Unspecified specs let each child report its natural height, so the tallest one sets
			// the row height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h = Math.max(h, child.getMeasuredHeight());
		}
		// With an exact height, the size that super.onMeasure set is kept.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// wrap_content: the height of one row of items
			setMeasuredDimension(getMeasuredWidth(), resolveSize(h, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = 0;
		int h = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Measures again with the real row height as a cap, so no child is laid out taller
			// than the view.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// For example, children 900 px wide in a 600 px view allow 300 px of scrolling.
		mMaxScroll = Math.max(0, x - (right - left));
		// Pulls the offset back within range when the content has become narrower.
		scrollTo(Math.min(getScrollX(), mMaxScroll), 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The non-short-circuit OR makes sure the detector sees every event, even one a child has
		// already consumed.
		return mGesture.onTouchEvent(ev) | handled;
	}
}
