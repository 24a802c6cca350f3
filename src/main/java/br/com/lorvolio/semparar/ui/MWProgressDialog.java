/*
 * Cancelable AlertDialog that shows the progress layout and runs one optional callback right after
 * the dialog is shown.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.lorvolio.semparar.R;

import roboguice.inject.InjectView;

public class MWProgressDialog extends AlertDialog {

	/** The main container */
	@InjectView(R.id.view_mwprogressdialog_maincontainer)
	private RelativeLayout mainContainer;
	/**
	 * Holds a single listener: a later addOnShowedListerner call replaces the earlier one, and
	 * null means no callback.
	 */
	private OnShow onShow;

	public MWProgressDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.view_progressdialog, null);
		this.setView(view);
		this.setCancelable(true);
	}

	public void addOnShowedListerner(OnShow onShow) {
		this.onShow = onShow;
	}

	@Override
	public void show() {
		super.show();
		// The callback runs only after super.show() returns, on the same thread that called show.
		if (onShow != null)
			onShow.onShowed();
	}

	public RelativeLayout getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(RelativeLayout mainContainer) {
		this.mainContainer = mainContainer;
	}

	public interface OnShow {
		void onShowed();
	}
}
