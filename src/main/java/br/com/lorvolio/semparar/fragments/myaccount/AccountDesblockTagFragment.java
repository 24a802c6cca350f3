package br.com.lorvolio.semparar.fragments.myaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.BlockedTagAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.BlockedTag;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.entities.Tag;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import com.quanoria.nicetoast.NiceToast;

import java.util.Arrays;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Lists blocked tags and sends an unblock request for the selected one, through the same call used
 * for blocking.
 */
public class AccountDesblockTagFragment extends RoboFragment implements
		OnClickListener {

	@Inject
	private WebserviceConsumer webserviceConsumer;
	@InjectView(R.id.account_desblock_maincontainer) private LinearLayout mainContainer;
	@InjectView(R.id.account_desblocktag_btn_desblock) private MWSimpleButton btnDesblock;
	@InjectView(R.id.account_desblocktag_spn_tag) private Spinner spnDesblockTag;
	
	/**
	 * Filled by LoadTags together with the spinner's adapter; spinner positions index into this
	 * array.
	 */
	private BlockedTag[] blockedTags;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_account_desblocktag, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		new LoadTags().execute();
		
		btnDesblock.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_desblocktag_btn_desblock:
			if (spnDesblockTag.getCount() > 0) {
				// Any exception while building the request shows the "no tag selected" message.
				// One example is a position with no entry in blockedTags.
				try {
					Tag tag = new Tag();
					// false selects unblocking; the request is otherwise the same as a block.
					tag.setBlock(false);
					tag.setTag(blockedTags[spnDesblockTag.getSelectedItemPosition()].getTag());
					tag.setPlate(blockedTags[spnDesblockTag.getSelectedItemPosition()].getPlate());

					new UnblockTag().execute(tag);
				} catch (Exception e) {
					NiceToast.makeToast(getActivity(), getActivity().getString(R.string.account_destagblock_no_tag_selected_error),
							NiceToast.WARNING, Toast.LENGTH_LONG);
					e.printStackTrace();
				}
			} else {
				NiceToast.makeToast(getActivity(), "Não há TAG para desbloqueio.", NiceToast.ERROR, Toast.LENGTH_LONG);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Sends the unblock request off the UI thread and shows its answer.
	 */
	private class UnblockTag extends AsyncTask<Tag, Void, ResponseResult> {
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
		protected ResponseResult doInBackground(Tag... params) {
			return webserviceConsumer.blockUnblockTag(params[0]);
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			pd.dismiss();
			// Only status 200 counts as success; the transaction text from the status
			// description is appended to the message.
			if (result != null && result.getStatusCode() == 200) {
				NiceToast.makeToast(getActivity(), 
						getActivity().getString(R.string.account_destagblock_success_unblocking_tag) + " Transação: " + result.getStatusDescription(),
						NiceToast.INFO, Toast.LENGTH_LONG);
				// Reloads so the unblocked tag leaves the list.
				new LoadTags().execute();
			} else {
				NiceToast.makeToast(getActivity(),
						getActivity().getString(R.string.account_destagblock_error_unblocking_tag),
						NiceToast.WARNING, Toast.LENGTH_LONG);
			}
		}
	}
	
	private class LoadTags extends AsyncTask<Void, Void, BlockedTag[]> {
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
		protected BlockedTag[] doInBackground(Void... params) {
			// Only fetches here; the field and the spinner change together in onPostExecute on
			// the UI thread, so a tap meanwhile still reads the rows it sees.
			return webserviceConsumer.blockedTags();
		}
		
		@Override
		protected void onPostExecute(BlockedTag[] result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			blockedTags = result;
			
			// A null array and an empty array both get the placeholder entry and a disabled
			// button.
			if(blockedTags != null && blockedTags.length > 0){
				BlockedTagAdapter adapter = new BlockedTagAdapter(getActivity(), Arrays.asList(blockedTags) );
				spnDesblockTag.setAdapter(adapter);
			} else {
				// No blocked tags: show a placeholder entry and disable unblocking
				String[] items = {"PLACA DO VEÍCULO"};
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
		                android.R.layout.simple_spinner_item, items);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnDesblockTag.setAdapter(spinnerArrayAdapter);
				btnDesblock.setEnabled(false);
			}
			
			// Dismissed in both branches, after the adapter is set.
			pd.dismiss();
		}
	}
	
}
