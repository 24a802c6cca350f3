/*
 * Shows the stored Message rows one at a time by loading each message's URL into a WebView, with
 * back, next and delete buttons. The list of messages and the current index are shared state.
 * Navigation and delete change the index, then updateInfo reloads the rows, marks the current one
 * read and calls populateInfo. populateInfo enables or disables the buttons and loads the page.
 * Deleting the only remaining message pops this screen off the back stack.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Message;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import com.activeandroid.query.Select;
import com.quanoria.nicetoast.NiceToast;

import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountMessageDetailFragment extends RoboFragment implements View.OnClickListener {
	
	@InjectView(R.id.account_message_detail_progressbar)
	private ProgressBar progressBar;
	
	@InjectView(R.id.account_message_detail_webview)
	private WebView webView;
	
	@InjectView(R.id.account_message_detail_btn_backmessage)
	private MWSimpleButton btnBackMessage;
	
	@InjectView(R.id.account_message_detail_btn_exclude)
	private Button btnExclude;
	
	@InjectView(R.id.account_message_detail_btn_gomessage)
	private MWSimpleButton btnGoMessage;
	
	/**
	 * Position of the shown message in messages. It starts at 0, so the screen opens on the first
	 * row the query returns.
	 */
	private int index;
	private List<Message> messages;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_account_message_detail, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The client returns the default from shouldOverrideUrlLoading, so links load inside the
		// WebView. The progress bar is hidden when a page either finishes or fails.
		webView.setWebViewClient(new WebViewClient() {
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 return super.shouldOverrideUrlLoading(view, url);
			 };
			 
			 public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			 };
			 
			 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 
				 progressBar.setVisibility(View.GONE);
				 
				 NiceToast.makeToast(getActivity(), "Falha ao carregar a página", NiceToast.ERROR, Toast.LENGTH_SHORT);
			 };
		});
		
		btnExclude.setOnClickListener(this);
		btnBackMessage.setOnClickListener(this);
		btnGoMessage.setOnClickListener(this);

		// These are all Message rows in query order. populateInfo reads messages.get(index), so at
		// least one row must exist when the screen opens.
		messages = new Select().from(Message.class).execute();
		populateInfo();
	} 
	
	private void populateInfo() {
		// With 3 messages, index 2 disables next and enables back. With a single message, both
		// buttons are disabled.
		if(index == messages.size() - 1) {
			btnGoMessage.setEnabled(false);
		} else {
			btnGoMessage.setEnabled(true);
		}
		
		if(index == 0) {
			btnBackMessage.setEnabled(false);
		} else {
			btnBackMessage.setEnabled(true);
		}
		
		webView.loadUrl(messages.get(index).getUrl());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_message_detail_btn_backmessage:
			prevMessage();
			break;
			
		case R.id.account_message_detail_btn_exclude:
			deleteMessage();
			break;
			
		case R.id.account_message_detail_btn_gomessage:
			nextMessage();
			break;
		}
	}
	
	private void prevMessage() {
		index--;
		updateInfo();
	}
	
	private void nextMessage() {
		index++;
		updateInfo();
	}
	
	private void deleteMessage() {
		// messages was loaded before the delete, so its size still counts the deleted row in the
		// checks below.
		if(index < messages.size()) {
			messages.get(index).delete();
		}
		
		// After deleting index 2 of 3, the screen steps back and shows the row before it, now at
		// index 1.
		if(index > 0) {
			index--;
			updateInfo();
			
		} else if(messages.size() > 1) {
			index = 0;
			updateInfo();
			
		} else {
			// The last message was deleted, so the screen is left.
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
	
	// Reloads the list, marks the current message as read and refreshes the view
	private void updateInfo() {
		// Reloads every Message row first, so the message marked is the one shown and
		// populateInfo's bounds use the size after any delete.
		messages = new Select().from(Message.class).execute();
		// Only navigation and delete mark a message read. The message shown when the screen first
		// opens is not marked.
		messages.get(index).setRead(true);
		messages.get(index).save();
		populateInfo();
	}
}
