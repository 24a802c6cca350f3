/*
 * Second sign-in step: asks for a mobile number, checks it, and requests a code from the service.
 * It gets name and password as arguments from LoginFragment. The number field is formatted by a
 * phone mask, and validateNumber works on the masked text by fixed positions. It reads the area
 * code from positions 1–2, and for the area codes in hasNinthDigit it checks the first digits and
 * the length. A valid number goes to validNumberInit, which builds a Login with a digits-only
 * phone and runs AsyncLogin. On a 200 answer AsyncLogin opens LoginTokenFragment with name,
 * password and phone; on any other outcome it shows an error toast.
 */
package br.com.lorvolio.semparar.fragments.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import com.quanoria.nicetoast.NiceToast;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class LoginSmsFragment extends RoboFragment implements View.OnClickListener{
	@InjectView(R.id.login_sms_btn_generate)
	private MWSimpleButton btnLogin;
	
	@InjectView(R.id.login_sms_lbl_name)
	private TextView lblName;
	
	@InjectView(R.id.login_sms_txt_cellNumber)
	private EditText txtSmsNumber;
	
	@InjectView(R.id.login_sms_mainContainer)
	private LinearLayout mainContainer;
	
	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	private Login login;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_login_sms, null);
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The mask formats the field as it is typed; validateNumber depends on this layout, with
		// the area code in brackets at positions 1–2 and the number starting at position 4.
		txtSmsNumber.addTextChangedListener(new LoginSmsPhoneMask(this).insertCellPhone("(##)####-####",txtSmsNumber));
		btnLogin.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_sms_btn_generate:
			validateNumber();
			break;
		}
		
	}
	
	private void validateNumber() {
		// Requiring more than 8 characters keeps the substring calls below, which reach index 7,
		// inside the text.
		if(txtSmsNumber.getText().equals("") || txtSmsNumber.getText().toString().length() <= 8) {
			setNumberError(R.string.login_sms_toast_numberphone_invalid);
		} else {
			// Trace: "(11)98765-4321" gives area code 11, first digit 9, next two 87, length 14,
			// so validNumberInit runs.
			String ddd = txtSmsNumber.getText().toString().substring(1, 3);
			if(this.hasNinthDigit(ddd)) {
				String firstDigit = txtSmsNumber.getText().toString().substring(4, 5);
				String firstSecondDigit = txtSmsNumber.getText().toString().substring(4, 6);

				Log.d("","txtSmsNumber.getText().toString().length() = "+txtSmsNumber.getText().toString().length());
				if(firstDigit.equalsIgnoreCase("9")) {
					String secondThirdDigit = txtSmsNumber.getText().toString().substring(5, 7);
					
					
					// After a leading 9, the prefixes 70, 77, 78 and 79 are rejected; otherwise at
					// least 14 characters are needed, or the ninth-digit error is shown.
					if(secondThirdDigit.equalsIgnoreCase("70") || secondThirdDigit.equalsIgnoreCase("77") || 
							secondThirdDigit.equalsIgnoreCase("78") || secondThirdDigit.equalsIgnoreCase("79")) {
						setNumberError(R.string.login_sms_toast_numberphone_invalid);
					} else {
						if(txtSmsNumber.getText().toString().length() >=14) {
							validNumberInit();
						} else {
							setNumberError(R.string.login_sms_toast_numberphone_error_digit9);
						}
					}
					
				} else {
					
					// Without a leading 9, only numbers starting 70, 77, 78 or 79 pass, and only
					// with at least 13 characters; for example "(21)7012-3456" is accepted.
					if(firstSecondDigit.equalsIgnoreCase("70") || 
							firstSecondDigit.equalsIgnoreCase("77") || firstSecondDigit.equalsIgnoreCase("78") || 
							firstSecondDigit.equalsIgnoreCase("79")) {
						if(txtSmsNumber.getText().toString().length() >= 13) {
							validNumberInit();
						} else {
							setNumberError(R.string.login_sms_toast_numberphone_invalid);
						}
					} else {
						setNumberError(R.string.login_sms_toast_numberphone_error_digit9);	
					}
				}
				
			} else { // se for outro estado
				// não tem o nono digito no telefone
				// entao so valida o tamanho total do numero
				if(txtSmsNumber.getText().toString().length() >= 13) {
					validNumberInit();
				} else {
					setNumberError(R.string.login_sms_toast_numberphone_invalid);
				}
			}
		}
		
	}
	
	private Boolean hasNinthDigit(String ddd) {
		// Throws NumberFormatException if the two characters at positions 1–2 are not digits.
		int dddNumber = Integer.parseInt(ddd);
		
		/*
		 * DDDs em que o nono dígito é validado:
		 * 11 12 13 14 15 16 17 18 19 21 22 24 27 28
		 */
		
		if(dddNumber == 11 || dddNumber == 12 || dddNumber == 13 || dddNumber == 14 || dddNumber == 15 || dddNumber == 16 || 
			dddNumber == 17 || dddNumber == 18 || dddNumber == 19 || dddNumber == 21 || dddNumber == 22 || dddNumber == 24 || 
			dddNumber == 27 || dddNumber == 28) {
			
			return true;
		} else {
			return false;
		}
	}

	private void validNumberInit() {
		// Requires the name and password arguments; a fragment built without arguments fails here.
		login = new Login(getArguments().getString("name"), getArguments().getString("password"));
		login.setOs(1);
		// Strips the mask: "(11)98765-4321" becomes "11987654321".
		login.setPhone(txtSmsNumber.getText().toString().replaceAll("\\D+", ""));

		new AsyncLogin().execute(login);
		
	}

	/**
	 * Shows the message on the number field and moves focus to it.
	 */
	private void setNumberError(int errorMessage) {
		txtSmsNumber.setError(getString(errorMessage));
		txtSmsNumber.requestFocus();
	}
	
	private class AsyncLogin extends AsyncTask<Login, Void, Void> {
		private ProgressDialog progressDialog;
		/**
		 * False unless doInBackground sees a 200 answer; it is read in onPostExecute on the UI
		 * thread.
		 */
		private boolean success;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
			progressDialog = new ProgressDialog(getActivity());
			// Cancelling the dialog only closes it; the request and onPostExecute still run.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Aguarde...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
		}
		
		@Override
		protected Void doInBackground(Login... params) {
			ResponseResult responseResult  = webserviceConsumer.authentication(params[0]);
			// null: no answer, a failure like any other status
			if(responseResult != null && responseResult.getStatusCode()==200){
				success = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			progressDialog.dismiss();
			if(!success){
				NiceToast
					.makeToast(getActivity(), getActivity().getString(R.string.login_error_requiring_authentication_code),NiceToast.ERROR,Toast.LENGTH_LONG);
			}else{
				// Passes on the same credentials together with the digits-only phone.
				Bundle bundle  = new Bundle();
				bundle.putString("name", login.getName());
				bundle.putString("password",login.getPassword());
				bundle.putString("phone", login.getPhone());
				LoginTokenFragment loginTokenFragment = new LoginTokenFragment();
				loginTokenFragment.setArguments(bundle);
				((NewBaseActivity) getActivity()).changeFragment(loginTokenFragment,"loginToken");
			}
		}

	}
}
