/*
 * Lists the account's invoices and sends a generate request for the one the user selects.
 * SetInformation loads the invoices into the shared invoices field and a single-choice list.
 * Tapping a row stores its position in rowIndex, highlights it through the adapter and enables the
 * generate button, which no other line enables. GenerateInvoice reads invoices[rowIndex], sends
 * its id to the web service and reports whether the answer was 200. Touching the view outside the
 * list calls removeSelection, which disables the button and clears the highlight.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.InvoiceListAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.Invoice;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import com.quanoria.nicetoast.NiceToast;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountInvoiceFragment extends RoboFragment implements OnClickListener {
	@Inject
	private WebserviceConsumer webserviceConsumer;

	@InjectView(R.id.account_invoice_listview) private ListView listView;
	@InjectView(R.id.account_boleto_btn_generate) private MWSimpleButton btnGenerate;

	private InvoiceListAdapter invoiceListAdapter;
	/**
	 * Written by SetInformation's background fetch and replaced by an empty array on null, so
	 * after loading it is never null.
	 */
	private Invoice[] invoices;
	
	/**
	 * Position of the last tapped row; removeSelection does not reset it, but it also disables the
	 * button, so a stale value is not sent.
	 */
	private int rowIndex;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_account_invoice, null);
		
		// Touching outside the list clears the selection
		view.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so it also goes no further than this view.
				removeSelection();
				return true;
			}
		});
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Disabling the button right after starting the task still comes first, because
		// onPostExecute runs in a later UI-thread message.
		new SetInformation().execute();
		
		btnGenerate.setEnabled(false);
		btnGenerate.setOnClickListener(this);
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.account_boleto_btn_generate:
			new GenerateInvoice().execute();
			break;

		default:
			break;
		}
		
		
	}
	
	private class SetInformation extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Carregando...");
			pd.setMessage("Por favor aguarde");
			pd.setCancelable(true);
			pd.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			invoices = webserviceConsumer.invoices();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			// A failed fetch (null) is shown as an empty list.
			if (invoices == null) {
				invoices = new Invoice[0];
			}
			
			invoiceListAdapter = new InvoiceListAdapter(getActivity(), invoices);
			listView.setAdapter(invoiceListAdapter);
			// Single-choice mode lets one row be checked at a time, matching the single rowIndex.
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					// Tapping the third row sets rowIndex to 2, which GenerateInvoice then uses as
					// the array index.
					rowIndex = position;
					
					btnGenerate.setEnabled(true);
					
					invoiceListAdapter.setSelectedRow(rowIndex);	
				}
			});
			
			pd.dismiss();
			
			// Runs after the progress dialog is closed, so the empty-list alert is not shown under
			// it.
			if (invoices.length <= 0) {
				new AlertDialog.Builder(getActivity())
				.setMessage(getResources().getString(R.string.account_invoice_dialog_title))
				.setPositiveButton(getResources().getString(R.string.account_menu_dialog_btn_confirm), new DialogInterface.OnClickListener() {
					
					// The button only closes the alert; no other action follows.
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.show();
			}
			
		}
	}
	
	private class GenerateInvoice extends AsyncTask<Void, Void, Void>{
		private ResponseResult resultResponse;
		private ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setTitle("Carregando...");
			pd.setMessage("Por favor aguarde");
			pd.setCancelable(true);
			pd.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Reads rowIndex off the UI thread; it holds the last tapped position, which a row tap
			// must have set for the button to be enabled.
			Invoice invoice = invoices[rowIndex];
			
			resultResponse = webserviceConsumer.invoiceGenerator(invoice.getIdInvoice().toString());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}

			// Only status 200 shows the success message; null (no answer) shows the failure.
			if (resultResponse != null && resultResponse.getStatusCode() == 200) {
				NiceToast.makeToast(getActivity(), getResources().getString(R.string.account_invoice_toast_message), NiceToast.INFO, Toast.LENGTH_SHORT);
			} else {
				NiceToast.makeToast(getActivity(), getResources().getString(R.string.account_invoice_toast_generate_fail), NiceToast.ERROR, Toast.LENGTH_SHORT);
			}

			// Dismissed after the toast is queued; both happen on the UI thread in this call.
			pd.dismiss();
		}
	}
	
	private void removeSelection() {
		if (invoiceListAdapter != null) {
			btnGenerate.setEnabled(false);
			// An index past the end means no row is selected
			invoiceListAdapter.setSelectedRow(invoiceListAdapter.getCount() + 1);
		}
	}
	
}
