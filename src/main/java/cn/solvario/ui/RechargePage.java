/*
 * Builds the card-recharge panel for one PayType: a title bar, then a scrollable form with card
 * number, password and amount rows, pay and cancel buttons, the pay type's description and two
 * notices. The constructor stores the pay type and order first and then builds the views, which
 * read payType. Tapping the amount text or its icon runs AmountClickListener, which fetches
 * amounts and opens a ChannelChoiceDialog on moneyText. validate checks the inputs and toasts the
 * first problem it finds; buildPayOrder copies the inputs into the PayOrder it was given and
 * returns that same object.
 */
package cn.solvario.ui;

import android.app.Activity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solvario.sdk.PayTips;
import cn.solvario.sdk.model.PayOrder;
import cn.solvario.sdk.model.PayType;
import cn.solvario.sdk.util.DimenUtil;
import cn.solvario.sdk.util.DrawableUtil;
import cn.solvario.sdk.util.PayUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargePage extends BasePayPanel {
	private EditText cardInput;

	private EditText passwordInput;

	/**
	 * Read while building the views (title, length rules, description), by validate, and by the
	 * amount listeners, which can reach it because it is package-private.
	 */
	PayType payType;

	/**
	 * Holds the amount as text. It starts at "50", is handed to ChannelChoiceDialog by the click
	 * listener, and is parsed by buildPayOrder.
	 */
	TextView moneyText;

	/**
	 * The caller's order; buildPayOrder fills it in place.
	 */
	private PayOrder order;

	private Button payButton;

	private Button cancelButton;

	/**
	 * Assigned in initViews, not the constructor; validate and the amount listeners use it for
	 * toasts and dialogs.
	 */
	protected Activity activity;

	/**
	 * AmountClickListener replaces this on each click with PayUtil.getAmountList for payType, so
	 * the empty list only lasts until the first click.
	 */
	List amountList = new ArrayList();

	/**
	 * Created during field initialisation, before the constructor body runs, and attached to the
	 * amount text and icon at the end of initViews.
	 */
	private View.OnClickListener clickListener = new AmountClickListener(this);

	public RechargePage(Activity activity, PayType payType, PayOrder order) {
		super(activity);
		this.payType = payType;
		this.order = order;
		// Comes last because initViews reads payType, so payType must already be assigned.
		initViews(activity);
	}

	/**
	 * Each getter reads the widget's current text, so callers get what is on screen at call time.
	 */
	private String getCardNumber() {
		return cardInput.getText().toString();
	}

	private String getPassword() {
		return passwordInput.getText().toString();
	}

	private String getMoney() {
		return moneyText.getText().toString();
	}

	@Override
	public PayOrder buildPayOrder() {
		order.cardNumber = getCardNumber();
		order.cardPassword = getPassword();
		// Empty amount text becomes 0.0. Otherwise the text is parsed, so "50" gives 50.0, and
		// text that is not a number makes Double.parseDouble throw NumberFormatException.
		if (TextUtils.isEmpty(getMoney())) {
			order.amount = 0.0D;
		} else {
			order.amount = Double.parseDouble(getMoney());
		}
		order.payTypeId = payType.id;
		return order;
	}

	@Override
	protected void initViews(Activity activity) {
		// The base panel's setup runs before anything is added to the inherited contentLayout
		// below.
		super.initViews(activity);
		this.activity = activity;
		PayTitleView titleView = new PayTitleView(this, activity);
		// The title is parsed as HTML so the pay type name can sit in its own font color, in
		// quotes, between the two fixed phrases.
		titleView.titleText.setText(Html.fromHtml("你已选择" + "<font color='#e9c68d'>\""
				+ payType.name + "\"</font>" + "支付"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = DimenUtil.dip2px(activity, 5);
		params.rightMargin = DimenUtil.dip2px(activity, 5);
		params.topMargin = DimenUtil.dip2px(activity, 10);
		contentLayout.addView(titleView, params);

		// A ScrollView accepts only one direct child, so every form row goes into the single
		// vertical panel placed inside it.
		ScrollView scrollView = new ScrollView(activity);
		contentLayout.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams panelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panel.setPadding(DimenUtil.dip2px(activity, 20),
				DimenUtil.dip2px(activity, 10), DimenUtil.dip2px(activity, 10),
				DimenUtil.dip2px(activity, 5));

		scrollView.addView(panel, panelParam);

		LinearLayout cardCol = new LinearLayout(activity);
		cardCol.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams cardPanelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardPanelParam.topMargin = DimenUtil.dip2px(activity, 10);
		panel.addView(cardCol, cardPanelParam);
		TextView cardText = new TextView(activity);
		cardText.setText("充值卡号：");
		cardText.setTextSize(16);
		cardText.setTextColor(0xFFEE9C21);
		cardText.setId(10002);
		LinearLayout.LayoutParams cardTextParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardCol.addView(cardText, cardTextParam);

		// Single-line entry with a numeric keyboard; a length cap is added further down, but only
		// for some pay types.
		cardInput = new EditText(activity);
		cardInput.setId(10003);
		cardInput.setTextColor(0xFF7D6B5D);
		cardInput.setTextSize(16);
		cardInput.setHintTextColor(0xFF7D6B5D);
		cardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardInput.setPadding(DimenUtil.dip2px(activity, 8), 0, 0, 0);
		LinearLayout.LayoutParams cardInputParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardInput.setSingleLine();
		cardInput
				.setBackgroundDrawable(DrawableUtil.getAssetDrawable(activity,
						"solvario_res/input_card.png"));
		cardCol.addView(cardInput, cardInputParam);

		LinearLayout passwordCol = new LinearLayout(activity);
		passwordCol.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passwordPanelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passwordPanelParam.topMargin = DimenUtil.dip2px(activity, 10);
		panel.addView(passwordCol, passwordPanelParam);
		TextView passwordText = new TextView(activity);
		passwordText.setText("充值密码：");
		passwordText.setTextSize(16);
		passwordText.setTextColor(0xFFEE9C21);
		passwordText.setId(10004);
		LinearLayout.LayoutParams passwordTextParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		passwordCol.addView(passwordText, passwordTextParam);

		passwordInput = new EditText(activity);
		passwordInput.setId(10005);
		passwordInput.setTextColor(0xFF7D6B5D);
		passwordInput.setTextSize(16);
		passwordInput.setHintTextColor(0xFF7D6B5D);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setPadding(DimenUtil.dip2px(activity, 8), 0, 0, 0);
		LinearLayout.LayoutParams passwordParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		passwordInput.setSingleLine();
		passwordInput.setBackgroundDrawable(DrawableUtil.getAssetDrawable(activity,
				"solvario_res/input_card.png"));
		passwordCol.addView(passwordInput, passwordParam);

		// card and password lengths depend on the card type
		if (this.payType.id == 6) {
			// Type 6 caps the card at 15 and the password at 19 characters. LengthFilter only
			// limits the maximum, so validate still checks for the exact count.
			cardInput.setHint("请输入卡号（15位）");
			cardInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) } );
			passwordInput.setHint("请输入密码（19位）");
			passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) } );
		} else if (this.payType.id == 3) {
			// Type 3 uses 17 and 18. Any other type id gets no hint and no length cap.
			cardInput.setHint("请输入卡号（17位）");
			cardInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) } );
			passwordInput.setHint("请输入密码（18位）");
			passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) } );
		}

		LinearLayout moneyCol = new LinearLayout(activity);
		moneyCol.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams moneyPanelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moneyPanelParam.topMargin = DimenUtil.dip2px(activity, 10);
		panel.addView(moneyCol, moneyPanelParam);
		TextView moneyLabel = new TextView(activity);
		moneyLabel.setText("充值金额：");
		moneyLabel.setTextSize(16);
		moneyLabel.setTextColor(0xFFEE9C21);
		moneyLabel.setId(10006);
		LinearLayout.LayoutParams moneyLabelParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moneyCol.addView(moneyLabel, moneyLabelParam);

		// A plain TextView, so the user can't type an amount here. Its value changes through the
		// ChannelChoiceDialog that the click listener opens on it.
		this.moneyText = new TextView(activity);
		this.moneyText.setId(10007);
		this.moneyText.setTextColor(0xFF7D6B5D);
		this.moneyText.setText("50");
		this.moneyText.setTextSize(16);
		this.moneyText.setGravity(android.view.Gravity.CENTER_VERTICAL);
		this.moneyText.setPadding(DimenUtil.dip2px(activity, 8), 0, 0, 0);
		this.moneyText.setBackgroundDrawable(DrawableUtil.getAssetDrawable(activity,
				"solvario_res/input_money.png"));
		LinearLayout.LayoutParams moneyParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		moneyCol.addView(this.moneyText, moneyParam);

		// Tapping this icon does the same as tapping the amount text; both get clickListener at
		// the end of initViews.
		ImageView moneyIcon = new ImageView(activity);
		moneyIcon.setId(10010);
		moneyIcon.setBackgroundDrawable(DrawableUtil.getAssetDrawable(activity,
				"solvario_res/charge_money.png"));
		LinearLayout.LayoutParams moneyIconParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moneyIconParam.leftMargin = DimenUtil.dip2px(activity, 10);
		moneyIconParam.topMargin = DimenUtil.dip2px(activity, 2);
		moneyIconParam.rightMargin = DimenUtil.dip2px(activity, 2);
		moneyCol.addView(moneyIcon, moneyIconParam);

		LinearLayout payCol = new LinearLayout(activity);
		payCol.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams payPanelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centers the pay and cancel buttons horizontally within the row.
		payCol.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		payPanelParam.topMargin = DimenUtil.dip2px(activity, 10);
		panel.addView(payCol, payPanelParam);

		payButton = new Button(activity);
		payButton
				.setBackgroundDrawable(PayUtil.createSelector(activity,
						"zhifu_pressed.png", "zhifu_normal.png"));
		// The pay and cancel buttons get different ids, 10009 and 40002. This matters because
		// setButtonClickListener gives both buttons the same listener.
		payButton.setId(10009);
		LinearLayout.LayoutParams payParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payCol.addView(payButton, payParam);
		cancelButton = new Button(activity);
		cancelButton.setBackgroundDrawable(PayUtil.createSelector(activity,
				"cancel_pressed.png", "cancel_normal.png"));
		cancelButton.setId(40002);
		LinearLayout.LayoutParams cancelParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParam.leftMargin = DimenUtil.dip2px(activity, 20);
		payCol.addView(cancelButton, cancelParam);

		TextView bottomText = new TextView(activity);
		LinearLayout.LayoutParams bottomTextParam = new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParam.topMargin = DimenUtil.dip2px(activity, 10);
		// Shows the selected pay type's description under the buttons.
		bottomText.setText(payType.description);
		bottomText.setTextColor(0xFFE0C894);
		bottomText.setTextSize(14);
		panel.addView(bottomText, bottomTextParam);

		LinearLayout agreeLayout = new LinearLayout(activity);
		agreeLayout.setOrientation(LinearLayout.VERTICAL);
		panel.addView(agreeLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The notice texts come from PayTips static fields. setLineSpacing adds 1 dip of extra
		// space between lines and keeps the multiplier at 1.
		TextView tipsText1 = new TextView(activity);
		tipsText1.setText(PayTips.firstNotice);
		tipsText1.setTextColor(0xFFE0C894);
		tipsText1.setTextSize(14);
		tipsText1.setLineSpacing(DimenUtil.dip2px(activity, 1), 1f);
		agreeLayout.addView(tipsText1, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView tipsText2 = new TextView(activity);
		tipsText2.setText(PayTips.secondNotice);
		tipsText2.setTextColor(0xFFE0C894);
		tipsText2.setTextSize(14);
		tipsText2.setLineSpacing(DimenUtil.dip2px(activity, 1), 1f);
		agreeLayout.addView(tipsText2, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Attached once both the icon and the amount text exist. The listener reads the page's
		// fields only when a click happens.
		moneyIcon.setOnClickListener(this.clickListener);
		this.moneyText.setOnClickListener(this.clickListener);
	}

	@Override
	public void setButtonClickListener(View.OnClickListener listener) {
		super.setButtonClickListener(listener);
		cancelButton.setOnClickListener(listener);
		payButton.setOnClickListener(listener);
	}

	/**
	 * Checks run in a fixed order: card, then password, then amount. The first failure shows one
	 * toast and the method returns false. Exact-length rules apply only to type ids 6 and 3; other
	 * types only need non-empty values. Example: for type 6, a 12-digit card number fails at the
	 * 15-digit check, and a wrong password is not reported until the card passes.
	 */
	public boolean validate() {
		boolean validate = false;

		if (TextUtils.isEmpty(getCardNumber())) {
			PayUtil.showToast(activity, "充值帐号不能为空!");
		}else if (this.payType.id == 6 && getCardNumber().length() != 15) {
			PayUtil.showToast(activity, "请输入15位卡号!");
		}else if (this.payType.id == 3 && getCardNumber().length() != 17) {
			PayUtil.showToast(activity, "请输入17位卡号!");
		}else if (TextUtils.isEmpty(getPassword())) {
			PayUtil.showToast(activity, "充值密码不能为空!");
		}else if (this.payType.id == 6 && getPassword().length() != 19) {
			PayUtil.showToast(activity, "请输入19位密码!");
		}else if (this.payType.id == 3 && getPassword().length() != 18) {
			PayUtil.showToast(activity, "请输入18位密码!");
		}else if (TextUtils.isEmpty(getMoney())) {
			PayUtil.showToast(activity, "充值金额不能为空");
		}else if (!PayUtil.isValidAmount(getMoney())) {
			PayUtil.showToast(activity, "充值金额不正确，请输入1-9999范围内的金额");
		}else {
			validate = true;
		}
		return validate;
	}
}
