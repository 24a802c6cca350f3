package br.com.lorvolio.semparar.activities;

import android.os.Bundle;
import android.view.Menu;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.fragments.login.LoginFragment;
import br.com.lorvolio.semparar.fragments.myaccount.AccountMenuFragment;
import br.com.lorvolio.semparar.fragments.myaccount.AccountMessageDetailFragment;
import br.com.lorvolio.semparar.util.MySharedPreferences;

/**
 * Account area. Its fragments live in R.id.home_default_layout: the login when no "loggedUser" is
 * stored, otherwise the account menu. The login fragments store "loggedUser" and start this screen
 * again, so the menu follows a successful login. The boolean extra "isMessage" (set by the push
 * notification) opens the messages viewer over it.
 */
public class AccountActivity extends NewBaseActivity {

/* ================================== Overwrites ==================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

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
        txtTitle.setText(getResources().getString(R.string.activity_account_title));

        // The first fragment is not on the back stack, so Back from it closes the screen.
        String loggedUser = MySharedPreferences.retrieve(this, "loggedUser", "");
        if (loggedUser.equals("")) {
            replaceFragment(new LoginFragment(), "login", R.id.home_default_layout);
        } else {
            replaceFragment(new AccountMenuFragment(), "accountMenu", R.id.home_default_layout);
        }

        // On the back stack, so Back returns to the fragment above.
        if (getIntent().getBooleanExtra("isMessage", false)) {
            changeFragment(new AccountMessageDetailFragment(), "accountMessage");
        }
    }
}
