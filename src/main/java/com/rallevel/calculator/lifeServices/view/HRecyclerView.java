/*
 * Builds a table whose header row and list rows scroll sideways together while the first column
 * stays in place. setHeaderListData must run before setAdapter, because setAdapter calls
 * setupLayout, which builds the header from headerTitles, headerWidths, fixedTitles and
 * fixedWidths and then builds the RecyclerView from the adapter. Horizontal drags are taken away
 * from the children and turned into one offset, scrollX. That offset is clamped to the scrollable
 * width and applied to the header strip and to each view the adapter reports through
 * getScrollViews. When the gesture ends or is cancelled, the offset is saved and handed to the
 * adapter.
 */
package com.rallevel.calculator.lifeServices.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.lifeServices.adapter.ScrollSyncAdapter;
import com.rallevel.calculator.utils.DensityUtils;

import java.util.ArrayList;

// 水平滚动recyclerview
public class HRecyclerView extends RelativeLayout {
	private Context context;
	/**
	 * Kept as Object; only a ScrollSyncAdapter is attached to the list and supplies the linked
	 * views.
	 */
	private Object adapter;
	/**
	 * X of the last ACTION_DOWN, recorded in onInterceptTouchEvent and read by onTouchEvent to
	 * measure the drag distance.
	 */
	private float touchDownX = 0;
	/**
	 * scrollX is the offset during the current drag, while savedScrollX is where the previous drag
	 * ended, so a new drag continues from there instead of jumping back to 0.
	 */
	private int scrollX = 0;
	private int savedScrollX = 0; // 保存

	private String[] headerTitles = new String[] {}; // 表头名称
	private int[] headerWidths = null;
	/**
	 * Views from the adapter that must follow the header's horizontal offset; replaced in
	 * createRecycler.
	 */
	private ArrayList<View> linkedViews = new ArrayList<View>();
	private LinearLayout headerLayout;
	private RecyclerView recyclerView;
	/**
	 * Sum of headerWidths in pixels, filled lazily by getTotalWidth.
	 */
	private int totalWidth = 0; // 要可移动的距离总宽度
	private int headerCellWidth = 70; // header的每一个单元格的 dp 宽度
	private int fixedCellWidth = 80, fixedCellHeight = 40;

	/**
	 * Raw pixels, not dp, that a horizontal move must exceed before it counts as a sideways drag.
	 */
	private int touchSlop = 30;// 识别滑动的阈值

	public HRecyclerView(Context context) {
		this(context, null);
	}

	private String[] fixedTitles;
	private int[] fixedWidths;

	public HRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Places the fixed first header cell at fixedCellWidth by fixedCellHeight dp, then the strip
	 * headerLayout with one cell per title. Only headerLayout is scrolled later, so the fixed cell
	 * stays put. fixedTitles and fixedWidths must already be filled by setHeaderListData.
	 */
	private View createHeader() {

		LinearLayout headerView = new LinearLayout(getContext());
		headerView.setGravity(Gravity.CENTER); // headerTitle居中显示

		LinearLayout fixedHeader = new LinearLayout(getContext());
		addHeaderCell(fixedTitles[0], fixedWidths[0], fixedHeader);
		fixedHeader.setGravity(Gravity.CENTER);

		headerView.addView(fixedHeader, 0, new ViewGroup.LayoutParams(
				DensityUtils.dip2px(context, fixedCellWidth),
				DensityUtils.dip2px(context, fixedCellHeight))); // 固定列

		headerLayout = new LinearLayout(getContext());

		for (int i = 0; i < headerTitles.length; i++) {
			addHeaderCell(headerTitles[i], headerWidths[i], headerLayout);
		}

		headerView.addView(headerLayout);

		headerView.setBackgroundColor(context.getResources().getColor(
				R.color.golden_title_color)); // header 背景颜色
		return headerView;
	}

	/**
	 * The width is used as pixels, already converted in setHeaderListData, and the height is 30
	 * dp.
	 */
	private TextView addHeaderCell(String headerTitle, int headerWidth,
			LinearLayout headerLayout) {
		TextView headerCell = new TextView(getContext());
		headerCell.setText(headerTitle);
		headerCell.setGravity(Gravity.CENTER);
		headerLayout.addView(headerCell, headerWidth,
				DensityUtils.dip2px(context, 30f));
		return headerCell;
	}

	/**
	 * The vertical list sits in its own RelativeLayout below the header. The adapter is attached
	 * and linkedViews is taken only when the adapter is a ScrollSyncAdapter; otherwise linkedViews
	 * keeps its earlier list.
	 */
	private View createRecycler() {
		RelativeLayout recyclerHolder = new RelativeLayout(getContext());
		recyclerView = new RecyclerView(getContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				context);
		linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		if (adapter != null && adapter instanceof ScrollSyncAdapter) {
			recyclerView.setAdapter((ScrollSyncAdapter) adapter);
			linkedViews = ((ScrollSyncAdapter) adapter).getScrollViews();
		}
		recyclerHolder.addView(recyclerView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return recyclerHolder;
	}

	private void setupLayout() {
		LinearLayout headerRecyclerLayout = new LinearLayout(getContext());
		headerRecyclerLayout.setOrientation(LinearLayout.VERTICAL);
		headerRecyclerLayout.addView(createHeader());
		headerRecyclerLayout.addView(createRecycler());
		addView(headerRecyclerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

	}

	/**
	 * Computed once and then cached; while the sum is still 0 (no columns), it is recalculated on
	 * each call.
	 */
	private int getTotalWidth() {
		if (totalWidth == 0) {
			for (int i = 0; i < headerWidths.length; i++) {
				totalWidth += headerWidths[i];
			}
		}
		return totalWidth;
	}

	/**
	 * Vertical moves pass through to the RecyclerView. Once a move goes more than touchSlop px
	 * sideways from the down point, this returns true, and the rest of the gesture comes to
	 * onTouchEvent here.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动超过阈值，则拦截事件
			return (int) Math.abs(ev.getX() - touchDownX) > touchSlop;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * The drag is clamped to the range from 0 to totalWidth minus the visible header width.
	 * Example: columns summing to 700 px, a 400 px wide header, savedScrollX 0 and a 500 px
	 * leftward drag give scrollX 500; 400 + 500 > 700, so it is cut to 300. ACTION_DOWN returns
	 * true so later moves of a gesture that starts here keep arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if ((int) Math.abs(event.getX() - touchDownX) > touchSlop) {
				// 移动超过阈值，则进行横向滚动
				scrollX = (int) (touchDownX - event.getX() + savedScrollX);
				if (scrollX < 0)
					scrollX = 0;
				else if (headerLayout.getWidth() + scrollX > getTotalWidth())
					scrollX = getTotalWidth() - headerLayout.getWidth();
				headerLayout.scrollTo(scrollX, 0);
				if (linkedViews != null) {
					for (int i = 0; i < linkedViews.size(); i++) {
						linkedViews.get(i).scrollTo(scrollX, 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Keeps the final offset as the start for the next drag and passes it to the adapter.
			savedScrollX = scrollX;
			((ScrollSyncAdapter) adapter).setScrollOffset(savedScrollX);
			break;
		case MotionEvent.ACTION_UP:
			savedScrollX = scrollX;
			((ScrollSyncAdapter) adapter).setScrollOffset(savedScrollX);
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds the whole view, so setHeaderListData must have been called already.
	 */
	public void setAdapter(Object adapter) {
		this.adapter = adapter;
		setupLayout();
	}

	/**
	 * Every scrollable column gets the same width, headerCellWidth dp converted to pixels, and the
	 * single fixed column gets fixedCellWidth dp.
	 */
	public void setHeaderListData(String[] headerTitles) {
		this.headerTitles = headerTitles;
		headerWidths = new int[headerTitles.length];
		for (int i = 0; i < headerTitles.length; i++) {
			headerWidths[i] = DensityUtils.dip2px(context, headerCellWidth);
		}
		fixedWidths = new int[] { DensityUtils.dip2px(context, fixedCellWidth) }; // 固定一列
		fixedTitles = new String[] { "品种" };// 固定这个列表头名称品种
	}
}
