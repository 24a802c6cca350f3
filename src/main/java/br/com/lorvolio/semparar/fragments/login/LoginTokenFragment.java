/*
 * Confirms the code the user types, or one that arrives under the "code" preference while the
 * screen is resumed, and then logs the user in. onClick checks that the field is not empty. It
 * then builds a Login from the fragment arguments "name", "password" and "phone" plus the code,
 * and hands it to AsyncConfirmation. That task makes the confirmation call and, if it returns a
 * token, the login call, both off the UI thread. A 200 login answer stores currentToken,
 * loggedUser and loggedUserName in preferences, opens AccountActivity and finishes the current
 * activity. The preference listener is added in onResume and removed in onPause.
 */
package br.com.lorvolio.semparar.fragments.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.AccountActivity;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.Login;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.entities.Token;
import br.com.lorvolio.semparar.ui.MWSimpleButton;
import br.com.lorvolio.semparar.util.MySharedPreferences;

import com.quanoria.nicetoast.NiceToast;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class LoginTokenFragment extends RoboFragment implements OnClickListener,
		OnSharedPreferenceChangeListener {

	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	@InjectView(R.id.login_token_mainContainer) private LinearLayout mainContainer;
	@InjectView(R.id.login_txt_cellNumber) private EditText txtNumber;
	@InjectView(R.id.login_token_btn_confirm) private MWSimpleButton btnConfirm;
	@InjectView(R.id.login_token_lbl_name) private TextView lblName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null root means the layout's own root layout parameters are not
		// resolved against the container.
		View view = inflater.inflate(R.layout.fragment_login_token, null);
		
		// Consume touches so they don't reach the views underneath
		view.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so each resume registers the listener once and each
		// pause drops it again.
		MySharedPreferences.addListener(this, getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MySharedPreferences.removeListener(this, getActivity());
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_token_btn_confirm:
			
			// Only an exactly empty string is rejected; a field holding just a space passes and is
			// sent as the code.
			if (txtNumber.getText().toString().equals("")) {
				txtNumber.requestFocus();
				txtNumber.setError(getString(R.string.login_necessary_field));
			} else {
				
				// Requires the fragment to have been created with an arguments Bundle; a missing
				// key gives a null string for that part of the Login.
				Login login = new Login(
						getArguments().getString("name"),
						getArguments().getString("password"),
						getArguments().getString("phone"),
						txtNumber.getText().toString());

				new AsyncConfirmation().execute(login);
			}

			break;

		default:
			break;
		}
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the "code" key is handled; the currentToken and login-name writes made by
		// onPostExecute reach this listener too and are ignored.
		if(key.equals("code")){
			// Reads the stored code back with "" as the default, so a removed key clears the
			// field.
			txtNumber.setText(MySharedPreferences.retrieve(getActivity(), "code", ""));
			
			NiceToast.makeToast(getActivity(), 
					getActivity().getString(R.string.login_authentication_code_received), NiceToast.INFO, Toast.LENGTH_LONG);
		}
	} 
	
	/**
	 * Sends the code and, once it gave a token, logs in, off the UI thread; the answers are shown
	 * in onPostExecute.
	 */
	private class AsyncConfirmation extends AsyncTask<Login, Void, ResponseResult> {
		private ProgressDialog progressDialog;
		/**
		 * Kept on the task so onPostExecute can see whether doInBackground put a token on this
		 * Login.
		 */
		private Login login;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
			progressDialog = new ProgressDialog(getActivity());
			// Cancelling the dialog with back only closes it; the task keeps running and
			// onPostExecute still acts on the result.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Aguarde...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
		}
		
		@Override
		protected ResponseResult doInBackground(Login... params) {
			login = params[0];
			Token result = webserviceConsumer.confirmation(login);
			
			if (result != null && result.getToken() != null && !result.getToken().equals("")) {
				// These steps run before the login call, so the token stays on login even when
				// that call then fails; onPostExecute uses this to tell a bad code from a failed
				// login.
				login.setToken(result.getToken());
				login.setOs(1);
				login.save();
				
				return webserviceConsumer.login(login);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ResponseResult responseResult) {
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			progressDialog.dismiss();
			// login has a token only when the code gave one.
			if (login.getToken() != null) {
				// Only status 200 counts as success (null: no answer); the preferences are written
				// before AccountActivity starts.
				if(responseResult != null && responseResult.getStatusCode() == 200){
					MySharedPreferences.persist(getActivity(), "currentToken", login.getToken());
					MySharedPreferences.persist(getActivity(), "loggedUser", login.getName());
					// The user's display name is taken from the login response's status
					// description.
					MySharedPreferences.persist(getActivity(), "loggedUserName", responseResult.getStatusDescription());
					
					startActivity(new Intent(getActivity(), AccountActivity.class));
					// Finishing the current activity keeps back from returning to the login screen
					// after AccountActivity opens.
					getActivity().finish();
				} else {
					NiceToast.makeToast(getActivity(), getActivity().getString(R.string.login_error_logging_in), NiceToast.ERROR, Toast.LENGTH_LONG);
				}
			} else {
				NiceToast.makeToast(getActivity(), getActivity().getString(R.string.login_invalid_confirmation_code), NiceToast.ERROR, Toast.LENGTH_LONG);
			}
		}
	}
}
