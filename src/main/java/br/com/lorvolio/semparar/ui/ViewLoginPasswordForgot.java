/*
 * Inflates the forgotten-password layout with no parent and makes it the dialog's content. The
 * e-mail field and the two buttons are kept so that callers can read the address and wire the
 * buttons before the dialog is shown.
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

/**
 * Forgotten password dialog: an e-mail field with send and cancel buttons; the listeners are set
 * by the caller through the getters.
 */
public class ViewLoginPasswordForgot extends AlertDialog {

	@InjectView(R.id.view_login_mainContainer)
	private LinearLayout mainContainer;

	private EditText txtEmail;
	private MWSimpleButton btnSend;
	private MWSimpleButton btnCancel;

	public ViewLoginPasswordForgot(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout has no parent because the dialog, not a view tree, holds it. The lookups
		// below must therefore search this returned view.
		final View view = inflater.inflate(R.layout.view_login_password_forgot, null);

		this.txtEmail = (EditText) view.findViewById(R.id.view_login_txt_email);
		this.btnSend = (MWSimpleButton) view.findViewById(R.id.view_login_btn_send);
		this.btnCancel = (MWSimpleButton) view.findViewById(R.id.view_login_btn_cancel);
		// The content is given before the dialog is shown, since AlertDialog builds its content
		// from this view when it is created.
		this.setView(view);
		// The back key or a touch outside can close the dialog without either button being
		// pressed.
		this.setCancelable(true);
	}

	public EditText getTxtEmail() {
		return txtEmail;
	}

	public MWSimpleButton getBtnSend() {
		return btnSend;
	}

	public MWSimpleButton getBtnCancel() {
		return btnCancel;
	}
}
