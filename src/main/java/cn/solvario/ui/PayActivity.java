/*
 * Hosts the payment flow in one window by swapping content views. onCreate fetches channels and
 * tips on a background thread behind a Loading dialog, then the main thread shows the channel
 * panel. Picking a channel shows a RechargePage, whose pay button opens PayConfirmDialog, which
 * calls submit. submit sends the order on a background thread, then on the main thread shows
 * PayProcessingDialog and forwards the reply to the game through SolvarioSDKManager.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import cn.solvario.sdk.PayTips;
import cn.solvario.sdk.PaymentCallbackInfo;
import cn.solvario.sdk.SolvarioSDKManager;
import cn.solvario.sdk.model.PayOrder;
import cn.solvario.sdk.model.PayType;
import cn.solvario.service.SolvarioPayService;

/**
 * SDK 的支付界面：通道列表 → 充值卡页 → 确认 → 提交 → 处理中提示
 */
public class PayActivity extends Activity {
	public static final String EXTRA_ORDER = "order";

	PayOrder order;
	PayChannelPanel channelPanel;
	private final SolvarioPayService service = new SolvarioPayService();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Loading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Order built by SolvarioSDKManager.showPaymentView; each RechargePage receives it.
		order = (PayOrder) getIntent().getSerializableExtra(EXTRA_ORDER);
		request(() -> {
			PayType[] channels = service.getChannels();
			String[] tips = service.getTips();
			answer(() -> showChannels(channels, tips));
		});
	}

	/**
	 * 在后台请求支付服务，期间显示 Loading
	 */
	private void request(Runnable call) {
		// Each request replaces loading, and answer dismisses whichever one is current, so
		// requests are expected one at a time.
		loading = new Loading(this);
		loading.show();
		new Thread(call).start();
	}

	/**
	 * 支付服务的答复回到主线程
	 */
	private void answer(final Runnable then) {
		// Service calls run on a plain thread, so all view work is posted back to the main looper
		// here.
		handler.post(() -> {
			loading.dismiss();
			then.run();
		});
	}

	private void showChannels(final PayType[] channels, String[] tips) {
		// tips must have at least four entries; they are stored in PayTips before the panel is
		// built.
		PayTips.title = tips[0];
		PayTips.notice = tips[1];
		PayTips.firstNotice = tips[2];
		PayTips.secondNotice = tips[3];
		channelPanel = new PayChannelPanel(this);
		channelPanel.setChannels(channels);
		// An empty channel list hides the panel's content.
		channelPanel.setContentVisibility(channels.length == 0 ? View.GONE : View.VISIBLE);
		channelPanel.setOnItemClickListener((parent, view, position, id) -> showRechargePage(channels[position]));
		setContentView(channelPanel.container);
	}

	private void showRechargePage(final PayType payType) {
		final RechargePage page = new RechargePage(this, payType, order);
		// 支付与取消共用一个监听，按 id 区分
		page.setButtonClickListener(v -> {
			// Id 10009 is the pay button, which opens the confirm dialog only when page.validate()
			// passes; any other id returns to the channel panel, which is reused rather than
			// rebuilt.
			if (v.getId() != 10009) {
				setContentView(channelPanel.container);
			} else if (page.validate()) {
				new PayConfirmDialog(this, page.buildPayOrder(), payType.name).show();
			}
		});
		setContentView(page.container);
	}

	/**
	 * 提交订单，答复交给游戏并显示处理中提示
	 */
	void submit(final PayOrder order) {
		request(() -> {
			PaymentCallbackInfo info = service.submit(order);
			answer(() -> {
				new PayProcessingDialog(this, false).show();
				// getInstance(this) returns the existing manager if there is one, so the handler
				// stored at login receives the result.
				SolvarioSDKManager.getInstance(this).notifyPayment(info);
			});
		});
	}
}
