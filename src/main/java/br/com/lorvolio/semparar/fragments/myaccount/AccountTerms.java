/*
 * Inflates a layout holding one WebView, which RoboGuice binds into webView, and fills it with a
 * string resource once the view exists.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import br.com.lorvolio.semparar.R;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Shows the terms of use, kept as HTML in R.string.account_terms_text.
 */
public class AccountTerms extends RoboFragment {
	
	@InjectView(R.id.account_terms_webview)
	private WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_account_terms, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// loadData takes the HTML itself, not a URL; the charset in the MIME type and the encoding
		// argument keep non-ASCII text intact.
		webView.loadData(getString(R.string.account_terms_text), "text/html; charset=utf-8", "UTF-8");
	}
}
