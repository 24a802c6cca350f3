/*
 * Signs the user in with a CPF and password against the web service. When onCreateView finds a
 * stored user name, it loads that user's saved Login row and signs in straight away. Otherwise the
 * confirm button checks both fields, reuses any saved row for the CPF with the newly typed
 * password, and passes it to logUserIn. logUserIn checks connectivity and runs AsyncLogin.
 * AsyncLogin shows a spinner while webserviceConsumer.login runs, then acts on the status code on
 * the UI thread. On 200 it stores the user, token and display name and opens AccountActivity; on
 * 401 it moves to LoginSmsFragment with the name and password. The responseResult field is shared:
 * the background step writes it and onPostExecute reads it.
 */
package br.com.lorvolio.semparar.fragments.login;

import android.app.ProgressDialog;
import android.content.Intent;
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
import br.com.lorvolio.semparar.activities.AccountActivity;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.ui.CPFEditText;
import br.com.lorvolio.semparar.ui.MWSimpleButton;
import br.com.lorvolio.semparar.ui.ViewLoginPasswordForgot;
import br.com.lorvolio.semparar.util.MySharedPreferences;
import br.com.lorvolio.semparar.util.NetworkUtils;

import com.activeandroid.query.Select;
import com.quanoria.nicetoast.NiceToast;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class LoginFragment extends RoboFragment implements View.OnClickListener {
	
	@InjectView(R.id.login_btn_confirm)
	private MWSimpleButton btnLogin;
	
	@InjectView(R.id.login_txt_cellNumber)
	private EditText txtPassword;
	
	@InjectView(R.id.login_txt_user)
	private CPFEditText txtCPF;
	
	@InjectView(R.id.login_lbl_passwordforgot)
	private TextView lblPasswordForgot;
	
	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	@InjectView(R.id.login_mainContainer)
	private LinearLayout mainContainer;
	
	/**
	 * Written in doInBackground and read in onPostExecute, which uses this field rather than its
	 * own parameter.
	 */
	private ResponseResult responseResult;
	
	private ViewLoginPasswordForgot viewLoginPasswordForgot;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_login, null);
		// Returning true consumes each touch that reaches the root view itself.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// Automatic sign-in for a user name stored after an earlier successful login. If no saved
		// row has that name, login is null and logUserIn sends nothing.
		String loggedUser = MySharedPreferences.retrieve(getActivity(),"loggedUser","");
		if (!loggedUser.equals("")) {
			Login login = new Select().from(Login.class).where("name = ?", loggedUser).executeSingle();
			logUserIn(login);
		}
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set here and not in onCreateView because RoboGuice fills the @InjectView fields during
		// super.onViewCreated.
		btnLogin.setOnClickListener(this);
		
		lblPasswordForgot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_lbl_passwordforgot:
			openPasswordModal();
			break;
		case R.id.login_btn_confirm:
			// Each empty field stops the click, puts focus on that field and shows its error; the
			// CPF is checked first.
			if (txtCPF.getCleanText().equals("")){
				txtCPF.requestFocus();
				txtCPF.setError(getString(R.string.login_necessary_field_incorrect));
				return;
			}
			if (txtPassword.getText().toString().equals("")) {
				txtPassword.requestFocus();
				txtPassword.setError(getString(R.string.login_necessary_field));
				return;
			}
			
			// A saved Login row is found by the CPF stored in its name column.
			Login login = new Select().from(Login.class).where("name = ?", txtCPF.getCleanText()).executeSingle();
			if (login == null) {
				// This Login has not been saved, so its id is null and a 401 answer has no row to
				// delete.
				login = new Login(txtCPF.getCleanText(), txtPassword.getText().toString());
				logUserIn(login);
			} else {
				// The server checks the typed password, so one changed there since it was stored
				// is taken too; the stored token goes along.
				login.setPassword(txtPassword.getText().toString());
				logUserIn(login);
			}
			
			break;
		// These two ids belong to the forgot-password dialog, whose buttons openPasswordModal
		// routes to this listener.
		case R.id.view_login_btn_cancel:
			viewLoginPasswordForgot.dismiss();
			break;
		case R.id.view_login_btn_send:
			forgotPasswordSendEmail();
			break;
		}
	}

	private void forgotPasswordSendEmail() {
		if(!viewLoginPasswordForgot.getTxtEmail().getText().toString().equals("")) {
			
		}
		
	}

	/**
	 * Creates a new dialog each time it opens; its send and cancel buttons are handled in onClick.
	 */
	private void openPasswordModal() {
		viewLoginPasswordForgot = new ViewLoginPasswordForgot(getActivity());
		viewLoginPasswordForgot.show();
		
		viewLoginPasswordForgot.getBtnSend().setOnClickListener(this);
		viewLoginPasswordForgot.getBtnCancel().setOnClickListener(this);
	}
	
	private void logUserIn(Login login) {
		// When offline, only a warning toast appears and nothing is sent.
		if (NetworkUtils.isOnline(getActivity())) {
			if (login != null) {
				login.setOs(1);
				// Sends the stored registration_id as the phone id, or an empty value if none is
				// stored.
				login.setIdPhone(MySharedPreferences.retrieve(getActivity(), "registration_id",""));
				
				// The answer is handled in onPostExecute, on the UI thread once it has come.
				new AsyncLogin().execute(login);
			}
		} else{
			NiceToast
				.makeToast(getActivity(), getActivity().getString(R.string.login_internet_connection_unavailable),NiceToast.WARNING,Toast.LENGTH_LONG);
		}
		
	}

	/**
	 * Hands the name and password to LoginSmsFragment as arguments under the keys it reads back,
	 * then swaps that fragment in through the host activity.
	 */
	private void generateToken(String name,String password) {
		Bundle bundle  = new Bundle();
		bundle.putString("name", name);
		bundle.putString("password",password);
		
		LoginSmsFragment loginSmsFragment = new LoginSmsFragment();
		loginSmsFragment.setArguments(bundle);
		((NewBaseActivity) getActivity()).changeFragment(loginSmsFragment,"loginSms");
	}

	private class AsyncLogin extends AsyncTask<Login, Void, ResponseResult> {
		private ProgressDialog progressDialog;
		private Login login;
		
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
		protected ResponseResult doInBackground(Login... params) {
			// Kept so onPostExecute can read the name, token, id and password.
			login = params[0];
			responseResult = webserviceConsumer.login(login);
			return responseResult;
		}
	
		@Override
		protected void onPostExecute(ResponseResult result) {
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			progressDialog.dismiss();
			try {
				if (responseResult != null) {
					// 200 signs in; 401 sends the user to SMS verification; 403 and any other code
					// show an error; no response at all shows a different error.
					if(responseResult.getStatusCode()==200){
						Log.d("","----------- login token received");
						MySharedPreferences.persist(getActivity(), "loggedUser", login.getName());
						MySharedPreferences.persist(getActivity(), "currentToken", login.getToken());
						MySharedPreferences.persist(getActivity(), "loggedUserName", responseResult.getStatusDescription());
						
						Intent i = new Intent(getActivity(), AccountActivity.class);
						startActivity(i);
						getActivity().finish();
					} else if (responseResult.getStatusCode()==401){
						// Only a Login loaded from storage has an id; deleting it removes the
						// saved row before the SMS step.
						if (login.getId() != null) { 
							login.delete();
						}
						generateToken(login.getName(), login.getPassword());
					} else if (responseResult.getStatusCode() == 403) {
						// Puts the CPF that was sent back into the field.
						txtCPF.setText(login.getName());
						NiceToast
							.makeToast(getActivity(), getActivity().getString(R.string.login_error_logging),NiceToast.ERROR,Toast.LENGTH_LONG);
					} else {
						NiceToast
							.makeToast(getActivity(), getActivity().getString(R.string.login_error_logging),NiceToast.ERROR,Toast.LENGTH_LONG);
					}
				} else {
					NiceToast
						.makeToast(getActivity(), getActivity().getString(R.string.login_error_logging_in),NiceToast.ERROR,Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
