package br.com.lorvolio.semparar.activities;

import android.os.Bundle;
import android.view.Menu;

import br.com.lorvolio.semparar.R;

/**
 * Customer service: the service phone numbers, as text in the layout.
 */
public class AtendimentoActivity extends NewBaseActivity {

/* ================================== Overwrites ==================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atendimento);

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
        txtTitle.setText(getResources().getString(R.string.activity_atendimento_title));
    }
}
