/*
 * Compound LinearLayout that inflates the account menu item layout into itself and keeps
 * references to its selector container, title label and offset label for callers to fill in.
 */
package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

public class AccountMenuItem extends LinearLayout {

	private ViewSelector mainContainer;
	private TextView lblTitle;
	private TextView lblOffset;

	public AccountMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes rootView this layout itself, so the lookups below search the
		// newly inflated children.
		final View rootView = inflater.inflate(R.layout.view_account_menu_item, this, true);
		mainContainer = (ViewSelector) rootView.findViewById(R.id.account_menu_item_maincontainer);
		lblTitle = (TextView) rootView.findViewById(R.id.account_menu_item_lbl_title);
		lblOffset = (TextView) rootView.findViewById(R.id.view_account_item_offset);
	}

	public ViewSelector getMainContainer() {
		return mainContainer;
	}

	/**
	 * Replacing a reference here adds or removes nothing in the view hierarchy; only the stored
	 * field changes.
	 */
	public void setMainContainer(ViewSelector mainContainer) {
		this.mainContainer = mainContainer;
	}

	public TextView getLblOffset() {
		return lblOffset;
	}

	public void setLblOffset(TextView lblOffset) {
		this.lblOffset = lblOffset;
	}

	public TextView getLblTitle() {
		return lblTitle;
	}

	public void setLblTitle(TextView lblTitle) {
		this.lblTitle = lblTitle;
	}
}
