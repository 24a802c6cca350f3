/*
 * Cancelable AlertDialog built from the first-time layout with a container, a confirm button and a
 * deny button, each looked up once and exposed through getters and setters.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;

import roboguice.inject.InjectView;

public class FirstimeOptinConfirmationDialog extends AlertDialog {

	/**
	 * The constructor overwrites this field with the view_firstime_container layout found in the
	 * inflated view, so that lookup decides its value after construction.
	 */
	@InjectView(R.id.view_firstime_btn_deny)
	private LinearLayout mainContainer;

	private MWSimpleButton btnAcess;
	private MWSimpleButton btnCancel;

	public FirstimeOptinConfirmationDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.view_firstime_dialog, null);

		mainContainer = (LinearLayout) view.findViewById(R.id.view_firstime_container);
		btnAcess = (MWSimpleButton) view.findViewById(R.id.view_firstime_btn_confirmation);
		// btnCancel holds the layout's deny button.
		btnCancel = (MWSimpleButton) view.findViewById(R.id.view_firstime_btn_deny);
		this.setView(view);
		this.setCancelable(true);
	}

	public LinearLayout getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(LinearLayout mainContainer) {
		this.mainContainer = mainContainer;
	}

	public MWSimpleButton getBtnAcess() {
		return btnAcess;
	}

	/**
	 * Setters only swap the stored reference; the widgets shown in the dialog are not changed.
	 */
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
