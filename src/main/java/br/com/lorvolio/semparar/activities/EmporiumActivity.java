package br.com.lorvolio.semparar.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.adapters.EmporiumTabAdapter;
import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.OptinPresenter;
import br.com.lorvolio.semparar.ui.MWProgressDialog;
import br.com.lorvolio.semparar.ui.OptinSimpleDialog;
import br.com.lorvolio.semparar.view.interfaces.OptinView;

import javax.inject.Inject;

/**
 * Establishments of one type: a map tab and a list tab, with the details opened over them in
 * R.id.fragmentContainer. Subclasses set emporiumType before calling super.onCreate, because the
 * title and the tabs are built from it here. It is the opt-in presenter's view while in the
 * foreground: the options popover's requests show their loading and their answer here.
 */
public class EmporiumActivity extends NewBaseActivity implements OptinView {
    // The same instance the map tab attaches to (one per activity).
    @Inject
    private EmporiumPresenter presenter;

    // The same instance NewBaseActivity's popover sends through (one per activity).
    @Inject
    private OptinPresenter optinPresenter;

    private MWProgressDialog mwProgressDialog;

/* ================================== Overwrites ==================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emporium);

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        optinPresenter.takeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        optinPresenter.dropView();
    }

/* =========================== Interface's reimplementations ======================== */

    @Override// from OptinView
    public Context getContext() {
        return this;
    }

    @Override// from OptinView
    public void initialize() {
        mwProgressDialog = new MWProgressDialog(this);
    }

    @Override// from OptinView
    public void showLoading() {
        mwProgressDialog.show();
    }

    @Override// from OptinView
    public void hideLoading() {
        mwProgressDialog.dismiss();
    }

    @Override// from OptinView
    public void showErrorMessage(String error) {
        // The server's answer (or the request's error) in the opt-in message dialog.
        final OptinSimpleDialog optinSimpleDialog = new OptinSimpleDialog(this);
        optinSimpleDialog.getLblTitle().setText(error);
        optinSimpleDialog.getBtnClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optinSimpleDialog.dismiss();
            }
        });
        optinSimpleDialog.show();
    }

/* ================================ PRIVATE METHODS ================================= */

    private void initUI() {
        setupActionbar();
        txtTitle.setText(getResources().getString(getTitleResource()));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs in the order of EmporiumTabAdapter's pages: map, then list.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.activity_emporium_tab_map)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.activity_emporium_tab_list)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.setAdapter(new EmporiumTabAdapter(getSupportFragmentManager(), 2, emporiumType));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The interactor shows this banner when a sync fails; a tap asks the server again.
        LinearLayout msgNotSync = (LinearLayout) findViewById(R.id.msg_not_sync);
        msgNotSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    private int getTitleResource() {
        switch (emporiumType) {
            case TYPE_ESTACIONE:
                return R.string.home_item_title_estacione;
            case TYPE_LOJAS:
                return R.string.home_item_title_lojas;
            default:
                return R.string.home_item_title_abasteca;
        }
    }
}
