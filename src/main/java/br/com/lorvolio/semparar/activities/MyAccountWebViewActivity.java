package br.com.lorvolio.semparar.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.util.Const;

import com.quanoria.nicetoast.NiceToast;

import roboguice.inject.InjectView;

/**
 * The customer portal (Const.MY_ACCOUNT_URL) inside the app. TagSellActivity shows its page the
 * same way.
 */
public class MyAccountWebViewActivity extends NewBaseActivity {

    @InjectView(R.id.activity_webview_webview)
    private WebView webView;

    @InjectView(R.id.activity_webview_progressbar)
    private ProgressBar progressBar;

/* ================================== Overwrites ==================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The top menu without the establishments options, which only the establishment screens
        // offer.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

/* ================================ PRIVATE METHODS ================================= */

    private void initUI() {
        setupActionbar();
        txtTitle.setText(getResources().getString(getPageTitle()));

        webView.getSettings().setJavaScriptEnabled(true);
        // Pages open inside this WebView. The progress bar goes away once the page has loaded or
        // failed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                NiceToast.makeToast(MyAccountWebViewActivity.this, "Falha ao carregar a página", NiceToast.ERROR, Toast.LENGTH_SHORT);
            }
        });
        webView.loadUrl(getPageUrl());
    }

    protected int getPageTitle() {
        return R.string.activity_my_account_title;
    }

    protected String getPageUrl() {
        return Const.MY_ACCOUNT_URL;
    }
}
