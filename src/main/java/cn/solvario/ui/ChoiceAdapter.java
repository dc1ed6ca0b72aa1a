/*
 * Adapter that shows each item of a list as one centered text cell, creating new cells with the
 * owning dialog's context.
 */
package cn.solvario.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvario.sdk.util.DimenUtil;

import java.util.List;

/**
 * 金额选择器适配器，每项一个格子
 */
class ChoiceAdapter extends BaseAdapter {
	final ChannelChoiceDialog dialog;
	/**
	 * Raw list held by reference; each item is displayed through its toString.
	 */
	private List items;

	ChoiceAdapter(ChannelChoiceDialog dialog, List items) {
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are assumed to be TextViews made by this method.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(dialog.context);
			cell.setTextSize(16);
			cell.setTextColor(0xffdec696);
			cell.setGravity(Gravity.CENTER);
			// Styling is set only when a cell is created; reused cells keep it, and only their
			// text changes.
			cell.setHeight(DimenUtil.dp2px(dialog.context, 40));
		}
		cell.setText(items.get(position).toString());
		return cell;
	}
}
