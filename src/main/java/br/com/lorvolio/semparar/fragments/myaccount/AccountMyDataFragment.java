/*
 * Shows the logged-in user's data. It reads the user name and the login key from shared
 * preferences, then looks up the Login row whose name column equals that key. It fills the name,
 * CPF and phone labels from these values. The Facebook button gets a listener whose handler does
 * nothing.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.ui.MWSimpleButton;
import br.com.lorvolio.semparar.util.MySharedPreferences;
import br.com.lorvolio.semparar.util.PhoneMask;

import com.activeandroid.query.Select;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountMyDataFragment extends RoboFragment implements View.OnClickListener {
	
	@InjectView(R.id.account_mydata_lbl_user)
	private TextView lblUser;
	
	@InjectView(R.id.account_mydata_lbl_cpf)
	private TextView lblCpf;
	
	@InjectView(R.id.account_mydata_lbl_phone)
	private TextView lblPhone;
	
	@InjectView(R.id.account_mydata_btn_facebook)
	private MWSimpleButton btFacebook;
	
	private ViewGroup container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.container = container;
		return inflater.inflate(R.layout.fragment_account_mydata, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Both keys fall back to an empty string when they are not stored.
		String loggedUserName = MySharedPreferences.retrieve(getActivity(), "loggedUserName", "");
		String loggedUser = MySharedPreferences.retrieve(getActivity(), "loggedUser", "");
		
		// executeSingle gives one matching row or null. The lookup is by the stored login key, not
		// the display name.
		Login login = new Select().from(Login.class).where("name=?", loggedUser).executeSingle();
		
		// With no matching row, all three labels keep their layout text.
		if(login != null) {
			lblUser.setText(loggedUserName);
			// The CPF label shows the row's name field through the eleven-slot CPF mask, so the
			// login name is expected to hold the CPF digits.
			lblCpf.setText(PhoneMask.insert("###.###.###-##", login.getName()));
			lblPhone.setText(PhoneMask.insert("(##)#####-####", login.getPhone()));
		}
		
		btFacebook.setOnClickListener(this);
	}

	/**
	 * Clicks on the Facebook button are received here and ignored.
	 */
	@Override
	public void onClick(View v) {}
}
