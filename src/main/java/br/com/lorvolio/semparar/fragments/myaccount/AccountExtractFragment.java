/*
 * Shows the account statement. When the view is created, SetInformation fetches one Statement off
 * the UI thread behind a progress dialog. It then fills the list with the statement's items and
 * sets the month and total labels from that same object.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.StatementAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.Statement;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountExtractFragment extends RoboFragment {
	
	@Inject
	private WebserviceConsumer webserviceConsumer;

	@InjectView(R.id.account_statement_listview) private ListView listView;
	@InjectView(R.id.account_statement_lbl_month) private TextView lblMonth;
	@InjectView(R.id.account_statement_lbl_total) private TextView lblTotal;
	@InjectView(R.id.account_extract_maincontainer) private LinearLayout mainContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null root means the layout's own root layout parameters are not
		// resolved against the container.
		return inflater.inflate(R.layout.fragment_account_extract, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new SetInformation().execute();
	}
	
	private class SetInformation extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
		 * so the UI thread sees the fetched value.
		 */
		private Statement statement;
		private ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Carregando...");
			pd.setMessage("Por favor aguarde");
			// Cancelling the dialog only closes it; the fetch goes on and the views are still
			// filled when it ends.
			pd.setCancelable(true);
			pd.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// A null return here is the failed-fetch case handled in onPostExecute.
			statement = webserviceConsumer.statement();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			
			// The list, month and total are all filled from the same statement object; a failed
			// fetch (null) leaves them empty.
			if (statement != null) {
				listView.setAdapter(new StatementAdapter(getActivity(), statement.getStatementItens()));
				lblMonth.setText(statement.getDate());
				lblTotal.setText(statement.getTotal());
			}
			
			// Dismissed only after the views are filled.
			pd.dismiss();
		}
	}

}
