/*
 * Lets the user pick one of the account's active contracts in a spinner and send a request that
 * blocks its tag. LoadTags fetches the contracts when the view is created and again after each
 * successful block. It replaces tags and the spinner adapter together on the UI thread. onClick
 * reads the selected spinner position from that array to build a Tag with block set to true, and
 * BlockTag sends it and reports the answer. A fetch that returns null or an empty array shows one
 * placeholder row and disables the block button.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.ActiveContractsAdapter;
import br.com.lorvolio.semparar.core.WebserviceConsumer;
import br.com.lorvolio.semparar.entities.ActiveContracts;
import br.com.lorvolio.semparar.entities.ResponseResult;
import br.com.lorvolio.semparar.entities.Tag;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import com.quanoria.nicetoast.NiceToast;

import java.util.Arrays;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountBlockTagFragment extends RoboFragment implements
		OnClickListener {

	@Inject
	private WebserviceConsumer webserviceConsumer;
	
	@InjectView(R.id.account_blocktag_lbl_descriptions) private TextView lblDescriptions;
	@InjectView(R.id.account_blocktag_mainContainer) private LinearLayout mainContainer;
	@InjectView(R.id.account_blocktag_spn_tag) private Spinner spnTag;
	@InjectView(R.id.account_blocktag_btn_block) private MWSimpleButton btnBlock;

	private ViewGroup container;
	/**
	 * Filled by LoadTags together with the spinner's adapter. Spinner positions index straight
	 * into this array, so the adapter must keep the array order.
	 */
	private ActiveContracts[] tags;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.container = container;
		return inflater.inflate(R.layout.fragment_account_blocktag, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		btnBlock.setOnClickListener(this);
		new LoadTags().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_blocktag_btn_block:
			// The placeholder adapter also has one row, so with no tags this check passes; the
			// disabled button is what stops the click from arriving then.
			if (spnTag.getCount() > 0) {
				Tag tag = new Tag();
				tag.setBlock(true);
				// Tag and plate come from the same row: with the third spinner row selected, both
				// read tags[2].
				tag.setTag(tags[spnTag.getSelectedItemPosition()].getTag());
				tag.setPlate(tags[spnTag.getSelectedItemPosition()].getPlate());
				
				// Each tap with tags loaded starts its own request task.
				new BlockTag().execute(tag);
			} else {
				NiceToast.makeToast(getActivity(), "Não há TAG para bloqueio", NiceToast.ERROR, Toast.LENGTH_LONG);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the block request off the UI thread and shows its answer.
	 */
	private class BlockTag extends AsyncTask<Tag, Void, ResponseResult> {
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
			// Only status 200 counts as success; a null result means no answer and shows the
			// failure message.
			if (result != null && result.getStatusCode() == 200) {
				NiceToast.makeToast(getActivity(), "TAG bloqueada com sucesso! Transação: " + result.getStatusDescription(),
						NiceToast.INFO, Toast.LENGTH_LONG);
				// Reloads the list so the spinner and tags reflect the account after the block.
				new LoadTags().execute();
			} else {
				NiceToast.makeToast(getActivity(), "Não foi possível bloquear a TAG selecionada!",
						NiceToast.ERROR, Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Fetches the active contracts behind a progress dialog and rebuilds the spinner from them.
	 */
	private class LoadTags extends AsyncTask<Void, Void, ActiveContracts[]> {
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
		protected ActiveContracts[] doInBackground(Void... params) {
			// Only fetches here; the field and the spinner change together in onPostExecute on
			// the UI thread, so a tap meanwhile still reads the rows it sees.
			return webserviceConsumer.activeContracts();
		}
		
		@Override
		protected void onPostExecute(ActiveContracts[] result) {
			super.onPostExecute(result);
			// The screen was left or rebuilt meanwhile: its dialog went with it.
			if (getActivity() == null) {
				return;
			}
			// The field is replaced even when the result is null, so after a failed reload tags is
			// null and the placeholder branch disables the button.
			tags = result;
			
			if(tags != null && tags.length > 0){
				// Arrays.asList keeps the array order, so adapter position n matches tags[n].
				ActiveContractsAdapter adapter = new ActiveContractsAdapter(getActivity(), Arrays.asList(tags) );
				spnTag.setAdapter(adapter);
			} else {
				// No tags: show a placeholder entry and disable blocking
				String[] items = {"PLACA DO VEÍCULO"};
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
		                android.R.layout.simple_spinner_item, items);
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spnTag.setAdapter(spinnerArrayAdapter);
				btnBlock.setEnabled(false);
			}
			
			// Dismissed only after the new adapter is in place.
			pd.dismiss();
		}
	}
}
