/*
 * Handles a tap in the amount dialog: it records the position, dismisses the dialog and copies the
 * item's toString text into the anchor view.
 */
package cn.solvario.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener{
	final ChannelChoiceDialog dialog ;
	final View anchorView ;

	ChoiceItemClickListener(ChannelChoiceDialog dialog, View anchorView){
		this.dialog = dialog ;
		this.anchorView = anchorView ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.selectedIndex = position ;
		dialog.dismiss();
		// anchorView must be a TextView, otherwise this cast throws ClassCastException.
		TextView tv = (TextView)anchorView ;
		tv.setText(parent.getAdapter().getItem(position).toString());
	}
}
