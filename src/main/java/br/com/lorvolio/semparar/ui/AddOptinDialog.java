/*
 * Cancelable AlertDialog holding the opt-in form: CPF, plate, phone and phone-confirmation fields,
 * a title label, and access and cancel buttons. The constructor inflates the layout and looks up
 * each widget once. Callers read the entries and attach button actions through the getters.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.util.PhoneMask;

import roboguice.inject.InjectView;

public class AddOptinDialog extends AlertDialog {

	/**
	 * The constructor never assigns this field; it holds only what RoboGuice injection or
	 * setMainContainer puts there.
	 */
	@InjectView(R.id.optin_add_mainContainer)
	private LinearLayout mainContainer;

	/**
	 * The form fields and the title are final and set once in the constructor, which is why they
	 * have getters but no setters.
	 */
	private final EditText txtCpf;
	private final EditText txtPlate;
	private final EditText txtPhone;
	private final EditText txtConfirmationPhone;
	private MWSimpleButton btnAcess;
	private MWSimpleButton btnCancel;
	private final TextView addLblTitle;

	public AddOptinDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches it to the dialog; the layout root's own
		// layout parameters are therefore not applied.
		final View view = inflater.inflate(R.layout.view_configuration_optin, null);

		this.txtCpf = (EditText) view.findViewById(R.id.optin_add_txt_cpf);
		this.txtPlate = (EditText) view.findViewById(R.id.optin_add_txt_plate);
		this.txtPhone = (EditText) view.findViewById(R.id.optin_add_txt_phone);
		this.txtConfirmationPhone = (EditText) view.findViewById(R.id.optin_add_txt_confirmation_phone);
		this.btnAcess = (MWSimpleButton) view.findViewById(R.id.optin_add_btn_acess);
		this.btnCancel = (MWSimpleButton) view.findViewById(R.id.optin_add_btn_cancel);
		this.addLblTitle = (TextView) view.findViewById(R.id.optin_add_lbl_title);
		this.setView(view);
		this.setCancelable(true);
	}

	/**
	 * Attaches PhoneMask watchers with the patterns shown to the CPF, plate and phone fields; the
	 * phone uses insertCellPhone and the confirmation field gets no mask. addTextChangedListener
	 * adds rather than replaces, so each call stacks another watcher on every field.
	 */
	@SuppressWarnings("unused")
	private void addEditTextMasks() {
		txtCpf.addTextChangedListener(PhoneMask.insert("###.###.###-##", txtCpf));
		txtPlate.addTextChangedListener(PhoneMask.insert("###-###", txtPlate));
		txtPhone.addTextChangedListener(PhoneMask.insertCellPhone("(##)#####-####", txtPhone));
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

	public EditText getTxtPhone() {
		return txtPhone;
	}

	public EditText getTxtConfirmationPhone() {
		return txtConfirmationPhone;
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

	public TextView getAddLblTitle() {
		return addLblTitle;
	}
}
