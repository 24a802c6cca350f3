/*
 * Loads the unbilled transactions from the injected WebserviceConsumer on a background thread,
 * showing a progress dialog meanwhile. It then fills a ListView through UnbilledTransactionAdapter
 * and shows the transaction total in a label. The task keeps its results in its own fields:
 * doInBackground writes them and onPostExecute reads them on the main thread. The screen is built
 * only from this one fetch, made each time the view is created.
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
import br.com.lorvolio.semparar.adapters.UnbilledTransactionAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.UnbilledTransaction;
import br.com.lorvolio.semparar.entities.UnbilledTransactionItem;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountUnbilledFragment extends RoboFragment {
	
	@InjectView(R.id.account_unbilled_maincontainer)
	private LinearLayout mainContainer;
	
	@InjectView(R.id.account_unbilled_listview)
	private ListView listView;
	
	@InjectView(R.id.account_unbilled_lbl_total)
	private TextView lblTotal;
	
	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_account_unbilled, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);    
		new LoadInfo().execute();
	}
	
	private class LoadInfo extends AsyncTask<Void, Void, Void> {
		
		private ProgressDialog pd;
		/**
		 * These stay null until doInBackground sets them. onPostExecute only uses them when
		 * unbilledTransaction is non-null.
		 */
		private UnbilledTransaction unbilledTransaction;
		private UnbilledTransactionItem[] unbilledTransactionItems;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is tied to the activity current at start. Being cancelable, it can be
			// closed with back while the task keeps running.
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Carregando...");
			pd.setMessage("Por favor aguarde");
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both calls run off the main thread. A failed fetch (null) leaves both null.
			unbilledTransaction = webserviceConsumer.unbilledTransaction();
			if (unbilledTransaction != null) {
				unbilledTransactionItems = unbilledTransaction.getItens();
			}
			
			return null;
	   }

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			// A failed fetch (null) leaves the list and total empty.
			if (unbilledTransaction != null) {
				listView.setAdapter(new UnbilledTransactionAdapter(getActivity(), unbilledTransactionItems)); 
				// A null total would leave the label empty, so the null check below overwrites it
				// with a zero amount.
				lblTotal.setText(unbilledTransaction.getTotal());
				
				// For example, a response with items but no total shows the list with "R$0,00" as
				// the total.
				if(unbilledTransaction.getTotal() == null) {
					lblTotal.setText("R$0,00");
				}
			}
			
			// The dialog is closed after the label and list are set, or straight away when the
			// fetch failed.
			pd.dismiss();
		}
	}
}
