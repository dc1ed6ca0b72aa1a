/*
 * Shows each payment channel as one cell in a grid, with the channel's name as the cell text. The
 * owning panel's activity supplies the context that new cells are built from. Recycled cells keep
 * the styling they were given when first built.
 */
package cn.solvario.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvario.sdk.model.PayType;
import cn.solvario.sdk.util.PayUtil;

/**
 * 支付通道选择列表适配器
 */
class ChannelAdapter extends BaseAdapter {
	private PayType[] channels;
	final PayChannelPanel panel;

	public ChannelAdapter(PayChannelPanel panel, PayType[] channels) {
		super();
		this.panel = panel;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.length;
	}

	@Override
	public Object getItem(int position) {
		return channels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every recycled view having been built here, so convertView is always
		// either a TextView or null.
		TextView holder = (TextView) convertView;
		if (holder == null) {
			holder = new TextView(panel.activity);
			holder.setBackgroundDrawable(PayUtil.createSelector(panel.activity, "type_bg1.png", "type_bg.png"));
			holder.setTextSize(18);
			holder.setGravity(Gravity.CENTER);
			holder.setTextColor(0xffdec696);
		}
		// The text is set on every call, for new and recycled cells alike, because a reused cell
		// still shows the name from its previous position.
		holder.setText(channels[position].name);
		return holder;
	}
}
