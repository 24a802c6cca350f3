package br.com.lorvolio.semparar.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

/**
 * Confirmation dialog of the configuration screens: a question with confirm and cancel buttons;
 * the text and listeners are set by the caller through the getters.
 */
public class ViewConfigurationDialog extends AlertDialog {

	private TextView lblTitle;
	private MWSimpleButton btnConfirm;
	private MWSimpleButton btnCancel;

	public ViewConfigurationDialog(Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.view_configuration_dialog, null);

		this.lblTitle = (TextView) view.findViewById(R.id.view_configuration_dialog_lbl_title);
		this.btnConfirm = (MWSimpleButton) view.findViewById(R.id.view_configuration_dialog_btn_confirm);
		this.btnCancel = (MWSimpleButton) view.findViewById(R.id.view_configuration_dialog_btn_cancel);
		this.setView(view);
		this.setCancelable(true);
	}

	public TextView getLblTitle() {
		return lblTitle;
	}

	public MWSimpleButton getBtnConfirm() {
		return btnConfirm;
	}

	public MWSimpleButton getBtnCancel() {
		return btnCancel;
	}
}
