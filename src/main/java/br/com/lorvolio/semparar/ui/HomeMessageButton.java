/*
 * Compound LinearLayout that inflates a message label and an MWSimpleButton into itself and
 * exposes both so the caller can set text and actions.
 */
package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

public class HomeMessageButton extends LinearLayout {

	private TextView lblMenssage;
	private MWSimpleButton button;

	public HomeMessageButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes rootView this layout itself, so the lookups below search its new
		// children.
		final View rootView = inflater.inflate(R.layout.view_home_message_button, this, true);

		lblMenssage = (TextView) rootView.findViewById(R.id.homeMessageButtonTxtLenght);
		button = (MWSimpleButton) rootView.findViewById(R.id.homeMessageMWSimpleButton);

		// Makes the container itself clickable, so a click listener set on it receives taps.
		setClickable(true);
	}

	public TextView getLblMenssage() {
		return lblMenssage;
	}

	public void setLblMenssage(TextView lblMenssage) {
		this.lblMenssage = lblMenssage;
	}

	public MWSimpleButton getButton() {
		return button;
	}

	public void setButton(MWSimpleButton button) {
		this.button = button;
	}
}
