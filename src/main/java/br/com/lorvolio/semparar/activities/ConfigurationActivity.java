package br.com.lorvolio.semparar.activities;

import android.os.Bundle;
import android.view.Menu;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.fragments.configuration.ConfigurationGpsFragment;

/**
 * Settings screen: the default navigation app (ConfigurationGpsFragment). Opened without extras.
 */
public class ConfigurationActivity extends NewBaseActivity {

/* ================================== Overwrites ==================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);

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
        txtTitle.setText(getResources().getString(R.string.activity_configuration_title));

        // Not on the back stack, so Back closes the screen.
        replaceFragment(new ConfigurationGpsFragment(), "configurationGps", R.id.fragmentContainer);
    }
}
