/*
 * Opens the amount-choice dialog for a RechargePage, and refreshes the page's amountList from
 * PayUtil on every click.
 */
package cn.solvario.ui;

import android.view.View;

import cn.solvario.sdk.util.PayUtil;

class AmountClickListener implements View.OnClickListener {
	final RechargePage owner;
	
	AmountClickListener(RechargePage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.amountList = PayUtil.getAmountList(owner.payType);
		// A null or empty list shows a toast and opens no dialog.
		if ((owner.amountList == null) || (owner.amountList.size() == 0)) {
			PayUtil.showToast(owner.activity, "没有可供选择的金额！");
			return;
		}
		new ChannelChoiceDialog(owner.activity, owner.amountList, owner.moneyText).show();
	}
}
