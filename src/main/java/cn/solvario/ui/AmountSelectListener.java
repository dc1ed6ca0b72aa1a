/*
 * Click handler that, like AmountClickListener, fetches the amounts for the page's pay type and
 * opens a ChannelChoiceDialog on moneyText, but keeps the list local and leaves amountList
 * untouched.
 */
package cn.solvario.ui;

import android.view.View;

import cn.solvario.sdk.util.PayUtil;

import java.util.List;

class AmountSelectListener implements View.OnClickListener {
	final RechargePage owner;
	
	AmountSelectListener(RechargePage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		List list = PayUtil.getAmountList(owner.payType);
		if (list.size() == 0) {
			PayUtil.showToast(owner.activity, "没有可供选择的金额!");
		} else {
			new ChannelChoiceDialog(owner.activity, list, owner.moneyText).show();
		}
	}
	
}
