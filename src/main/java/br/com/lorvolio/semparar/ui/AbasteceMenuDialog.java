/*
 * Builds a cancelable AlertDialog from the abastece menu layout with add, remove, update and
 * cancel buttons. Each button is looked up once in the constructor and exposed through a getter
 * and setter so the caller can wire its action.
 */
package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;

import roboguice.inject.InjectView;

public class AbasteceMenuDialog extends AlertDialog {

	/**
	 * The constructor never assigns this field; it holds only what RoboGuice injection or
	 * setMainContainer puts there.
	 */
	@InjectView(R.id.optin_add_mainContainer)
	private LinearLayout mainContainer;

	private MWSimpleButton btnAdd;
	private MWSimpleButton btnRemove;
	private MWSimpleButton btnUpdate;
	private MWSimpleButton btnCancel;

	public AbasteceMenuDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches it to the dialog; the layout root's own
		// layout parameters are therefore not applied.
		final View view = inflater.inflate(R.layout.view_configuration_abastece_menu, null);

		this.btnAdd = (MWSimpleButton) view.findViewById(R.id.abasteca_menu_btn_add);
		this.btnRemove = (MWSimpleButton) view.findViewById(R.id.abasteca_menu_btn_remove);
		this.btnUpdate = (MWSimpleButton) view.findViewById(R.id.abasteca_menu_btn_update);
		this.btnCancel = (MWSimpleButton) view.findViewById(R.id.optin_simpleview_btn_close);
		this.setView(view);
		// Lets the back key dismiss the dialog.
		this.setCancelable(true);
	}

	public LinearLayout getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(LinearLayout mainContainer) {
		this.mainContainer = mainContainer;
	}

	public MWSimpleButton getBtnAdd() {
		return btnAdd;
	}

	/**
	 * Setters only swap the stored reference; the button actually shown in the dialog is not
	 * changed.
	 */
	public void setBtnAdd(MWSimpleButton btnAdd) {
		this.btnAdd = btnAdd;
	}

	public MWSimpleButton getBtnRemove() {
		return btnRemove;
	}

	public void setBtnRemove(MWSimpleButton btnRemove) {
		this.btnRemove = btnRemove;
	}

	public MWSimpleButton getBtnUpdate() {
		return btnUpdate;
	}

	public void setBtnUpdate(MWSimpleButton btnUpdate) {
		this.btnUpdate = btnUpdate;
	}

	public MWSimpleButton getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(MWSimpleButton btnCancel) {
		this.btnCancel = btnCancel;
	}
}
