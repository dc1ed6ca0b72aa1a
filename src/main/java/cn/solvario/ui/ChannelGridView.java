/*
 * GridView for use inside a ScrollView; it always measures its full height so every row is laid
 * out.
 */
package cn.solvario.ui;

import android.content.Context;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的通道列表，展开全部行
 */
class ChannelGridView extends GridView {
	final PayChannelPanel panel;

	ChannelGridView(PayChannelPanel panel, Context context) {
		super(context);
		this.panel = panel;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 is a bound too large to limit the grid, so it takes
		// the height of all its rows instead of a scrolling viewport.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
