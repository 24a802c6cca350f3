/*
 * Cancelable AlertDialog from the opt-in confirmation layout with a title label and confirm and
 * cancel buttons. All three are looked up once and exposed through getters and setters so the
 * caller can set the title text and wire both actions.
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

public class OptinConfirmationDialog extends AlertDialog {

	/**
	 * The constructor never assigns this field; it holds only what RoboGuice injection or
	 * setMainContainer puts there.
	 */
	@InjectView(R.id.optin_confirmation_mainContainer)
	private LinearLayout mainContainer;

	private TextView lblTitle;
	private MWSimpleButton btnAcess;
	private MWSimpleButton btnCancel;

	public OptinConfirmationDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches it to the dialog; the layout root's own
		// layout parameters are not applied.
		final View view = inflater.inflate(R.layout.view_configuration_optin_confirmation, null);

		this.lblTitle = (TextView) view.findViewById(R.id.optin_confirmation_lbl_title);
		this.btnAcess = (MWSimpleButton) view.findViewById(R.id.optin_confirmation_btn_confirmation);
		this.btnCancel = (MWSimpleButton) view.findViewById(R.id.optin_confirmation_btn_cancel);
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

	/**
	 * Setters only swap the stored reference; the widget shown in the dialog is not changed.
	 */
	public void setLblTitle(TextView lblTitle) {
		this.lblTitle = lblTitle;
	}

	public MWSimpleButton getBtnAcess() {
		return btnAcess;
	}

	public void setBtnAcess(MWSimpleButton btnAcess) {
		this.btnAcess = btnAcess;
	}

	public MWSimpleButton getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(MWSimpleButton btnCancel) {
		this.btnCancel = btnCancel;
	}
}
