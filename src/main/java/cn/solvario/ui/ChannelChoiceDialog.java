/*
 * Opens a titleless dialog with a grid of amounts, and touching outside the dialog closes it.
 * ChoiceAdapter fills the cells. ChoiceItemClickListener stores the tapped position in
 * selectedIndex, dismisses the dialog and writes the tapped item's text into anchorView.
 */
package cn.solvario.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import cn.solvario.sdk.util.DimenUtil;

/**
 * 充值金额选择窗体
 */
class ChannelChoiceDialog extends Dialog {

	/**
	 * Written only by the click listener. It stays at the int default of 0 until an item is
	 * tapped, so 0 does not prove that a choice was made.
	 */
	int selectedIndex ;
	Context context ;

	public ChannelChoiceDialog(Context context, List amounts,View anchorView) {
		super(context);
		this.context = context ;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		GridView gridview = new GridView(context);
		gridview.setSelector(android.R.color.transparent);
		gridview.setBackgroundColor(0xff755407) ;
		gridview.setColumnWidth(DimenUtil.dp2px(context, 50));
		gridview.setHorizontalSpacing(0) ;
		gridview.setVerticalSpacing(0) ;
		// Columns are min(size, 4): 2 amounts give 2 columns, 9 amounts give 4 columns over 3 rows.
		int length = amounts.size() ;
		// An empty list also takes this branch, with length 0, so the grid is given zero columns.
		if(length<4){
			gridview.setNumColumns(length) ;
		}else{
			gridview.setNumColumns(4) ;
		}
		LinearLayout root = new LinearLayout(context) ;
		// Wrap-content sizing lets the dialog shrink to fit the grid.
		root.addView(gridview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)) ;
		root.setBackgroundColor(0xff755407) ;
		this.setContentView(root);
		gridview.setAdapter(new ChoiceAdapter(this,amounts));
		gridview.setOnItemClickListener(new ChoiceItemClickListener(this,anchorView));
	}
}
