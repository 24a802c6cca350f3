/*
 * Fetches the tag status array from the injected WebserviceConsumer on a background thread and
 * shows it in a ListView through StatusTagListAdapter. A cancelable progress dialog is shown while
 * the fetch runs. The result goes into the fragment's statusTags field, which doInBackground
 * writes and onPostExecute reads. AsyncTask runs onPostExecute after doInBackground, so that read
 * always sees the finished result.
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

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.StatusTagListAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.StatusTag;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountStatusTagFragment extends RoboFragment {
	
	@InjectView(R.id.account_statustag_maincontainer)
	private LinearLayout mainContainer;
	
	@InjectView(R.id.account_statustag_listview)
	private ListView listView;
	
	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	private StatusTag[] statusTags;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_account_statustag, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);    
		// A new fetch starts each time the view is created, including after the view is rebuilt.
		new LoadList().execute();
	}
	
	private class LoadList extends AsyncTask<Void, Void, Void> {
		
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is tied to the activity current at start. Cancelling it only closes the
			// dialog and does not stop the task.
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Carregando...");
			pd.setMessage("Por favor aguarde");
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This runs off the main thread, so the network call does not block the UI. Only the
			// field assignment links it to onPostExecute.
			statusTags = webserviceConsumer.statusTag();
			
			return null;
	   }

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			// A failed fetch (null) leaves the list empty.
			if (statusTags != null) {
				listView.setAdapter(new StatusTagListAdapter(getActivity(), statusTags)); 
			}
			// The dialog is closed only after the adapter is set, so it stays up until the list is
			// filled or the fetch has failed.
			pd.dismiss();
		}
	}
}
