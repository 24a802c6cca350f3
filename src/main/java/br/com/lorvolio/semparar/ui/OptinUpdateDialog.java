/*
 * Cancelable AlertDialog for updating an opt-in phone, with fields for CPF, plate, current phone,
 * new phone and its confirmation, plus access and cancel buttons. The constructor inflates the
 * update layout and finds each widget once. Callers read the fields and attach button actions
 * through the getters.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;

import roboguice.inject.InjectView;

public class OptinUpdateDialog extends AlertDialog {

	/**
	 * The constructor never assigns this field; it holds only what RoboGuice injection or
	 * setMainContainer puts there.
	 */
	@InjectView(R.id.optin_add_mainContainer)
	private LinearLayout mainContainer;

	/**
	 * The five input fields are final and set once in the constructor, so they have getters but no
	 * setters.
	 */
	private final EditText txtCpf;
	private final EditText txtPlate;
	private final EditText txtCurrentPhone;
	private final EditText txtNewPhone;
	private final EditText txtConfirmationNewPhone;
	private MWSimpleButton btnAcess;
	private MWSimpleButton btnCancel;

	public OptinUpdateDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches it to the dialog; the layout root's own
		// layout parameters are therefore not applied.
		final View view = inflater.inflate(
				R.layout.view_configuration_optin_update, null);

		this.txtCpf = (EditText) view.findViewById(R.id.optin_update_txt_cpf);
		this.txtPlate = (EditText) view
				.findViewById(R.id.optin_update_txt_plate);
		this.txtCurrentPhone = (EditText) view
				.findViewById(R.id.optin_update_txt_currentphone);
		this.txtNewPhone = (EditText) view
				.findViewById(R.id.optin_update_txt_newphone);
		this.txtConfirmationNewPhone = (EditText) view
				.findViewById(R.id.optin_update_txt_confirmation_newphone);
		this.btnAcess = (MWSimpleButton) view
				.findViewById(R.id.optin_update_btn_acess);
		this.btnCancel = (MWSimpleButton) view
				.findViewById(R.id.optin_update_btn_cancel);
		this.setView(view);
		this.setCancelable(true);
	}

	public LinearLayout getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(LinearLayout mainContainer) {
		this.mainContainer = mainContainer;
	}

	public EditText getTxtCpf() {
		return txtCpf;
	}

	public EditText getTxtPlate() {
		return txtPlate;
	}

	public EditText getTxtCurrentPhone() {
		return txtCurrentPhone;
	}

	public EditText getTxtNewPhone() {
		return txtNewPhone;
	}

	/**
	 * Returns the confirmation field for the new phone.
	 */
	public EditText getTxtConfirmationNew() {
		return txtConfirmationNewPhone;
	}

	public MWSimpleButton getBtnAcess() {
		return btnAcess;
	}

	/**
	 * Setters only swap the stored reference; the button shown in the dialog is not changed.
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
