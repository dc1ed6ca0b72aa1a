/*
 * Builds the channel selection screen inside the inherited container. A scroll view holds a
 * one-column channel grid, then a title and a notice, both parsed from PayTips as HTML. An
 * empty-state message sits next to the scroll view in the same container. setChannels fills the
 * grid, setOnItemClickListener forwards taps to it, and setContentVisibility switches between the
 * list and the empty message.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvario.sdk.PayTips;
import cn.solvario.sdk.model.PayOrder;
import cn.solvario.sdk.model.PayType;
import cn.solvario.sdk.util.DimenUtil;

/**
 * 支付通道列表窗体
 */
public class PayChannelPanel extends BasePayPanel {
	private LinearLayout contentLayout;
	private TextView emptyView;
	protected ChannelGridView channelGrid;
	private TextView titleView,noticeView;
	private ScrollView scrollView;
	/**
	 * Package-visible so that ChannelAdapter can build its cells from it.
	 */
	Activity activity;

	@Override
	public PayOrder getChannel() {
		// This panel produces no order, so it always returns null.
		return null;
	}

	public PayChannelPanel(final Activity activity) {
		super(activity);
		// Must be assigned before initViews, because the empty view is built from this.activity.
		this.activity = activity;
		initViews(activity);
	}

	// 全角字符转半角
	public String toHalfWidth(String str) {
		if (str == null) {
			return null;
		}
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000, the ideographic space, becomes an ASCII space.
			if (c[i] == 0x3000) {
				c[i] = 0x0020;
			} else if (c[i] > 0xFF00 && c[i] < 0xFF5F) {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
	
	public void setContentVisibility(int visibility) {
		// Only VISIBLE and GONE are handled. VISIBLE shows the list and GONE shows the empty
		// message; any other value, such as INVISIBLE, changes nothing.
		switch (visibility) {
		case View.VISIBLE:
			scrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			break;
		case View.GONE:
			scrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initViews(Activity activity) {
		super.initViews(activity);
		scrollView = new ScrollView(activity);
		// container comes from BasePayPanel.initViews, so the super call above must run first.
		container.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		contentLayout = new LinearLayout(activity);
		contentLayout.setPadding(DimenUtil.dp2px(activity, 30), DimenUtil.dp2px(activity, 15), DimenUtil.dp2px(activity, 30), DimenUtil.dp2px(activity, 10));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);

		channelGrid = new ChannelGridView(this, activity);
		channelGrid.setHorizontalSpacing(DimenUtil.dp2px(activity, 35));
		channelGrid.setVerticalSpacing(DimenUtil.dp2px(activity, 10));
		// A single column stacks the channels vertically, so the horizontal spacing above has no
		// visible effect.
		channelGrid.setNumColumns(1);
		channelGrid.setBackgroundDrawable(null);
		channelGrid.setSelector(android.R.color.transparent);
		contentLayout.addView(channelGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		titleView=new TextView(activity);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DimenUtil.dp2px(activity, 15);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(16.0f);
		// A null title is passed as null text, which TextView shows as empty.
		titleView.setText(PayTips.title==null?null:Html.fromHtml(PayTips.title));
		contentLayout.addView(titleView,titleParams);

		noticeView =new TextView(activity);
		LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		noticeView.setTextSize(14.0f);
		// Fullwidth characters are converted before the HTML parse, so fullwidth digits and
		// punctuation in the notice render as ASCII.
		String tips = toHalfWidth(PayTips.notice);
		noticeView.setText(tips==null?null:Html.fromHtml(tips));
		contentLayout.addView(noticeView,noticeParams);

		
		emptyView = new TextView(this.activity);
		LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		emptyParams.gravity=Gravity.CENTER;
		emptyView.setText("很抱歉！未能获取到可用的支付通道。");
		emptyView.setTextColor(0xfffdc581);
		emptyView.setTextSize(16);
		emptyView.setVisibility(View.GONE);
		emptyView.setGravity(Gravity.CENTER);
		// Added to the container rather than to contentLayout, so it stays visible when the scroll
		// view is set to GONE and fills the freed space.
		container.addView(emptyView, emptyParams);
		
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		channelGrid.setOnItemClickListener(listener);
	}

	public void setChannels(PayType[] channels) {
		// Each call builds a new adapter, which replaces the previous channel list entirely.
		ChannelAdapter adapter = new ChannelAdapter(this, channels);
		channelGrid.setAdapter(adapter);
	}
}
