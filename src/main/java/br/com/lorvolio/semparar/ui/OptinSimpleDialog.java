/*
 * Cancelable AlertDialog from the opt-in simple-view layout with just a title label and a close
 * button, both exposed so the caller can set the text and the close action.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import roboguice.inject.InjectView;

public class OptinSimpleDialog extends AlertDialog {

	/**
	 * The constructor never assigns this field; it holds only what RoboGuice injection or
	 * setMainContainer puts there.
	 */
	@InjectView(R.id.optin_simpleview_mainContainer)
	private LinearLayout mainContainer;

	private TextView lblTitle;
	private MWSimpleButton btnClose;

	public OptinSimpleDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches it to the dialog.
		final View view = inflater.inflate(R.layout.view_configuration_optin_simpleview, null);

		this.lblTitle = (TextView) view.findViewById(R.id.optin_simpleview_lbl_title);
		this.btnClose = (MWSimpleButton) view.findViewById(R.id.optin_simpleview_btn_close);
		this.setView(view);
		this.setCancelable(true);
	}

	public LinearLayout getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(LinearLayout mainContainer) {
		this.mainContainer = mainContainer;
	}

	public TextView getLblTitle() {
		return lblTitle;
	}

	public void setLblTitle(TextView lblTitle) {
		this.lblTitle = lblTitle;
	}

	public MWSimpleButton getBtnClose() {
		return btnClose;
	}

	/**
	 * Setters only swap the stored reference; the button shown in the dialog is not changed.
	 */
	public void setBtnClose(MWSimpleButton btnClose) {
		this.btnClose = btnClose;
	}
}
