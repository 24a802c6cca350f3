/*
 * Hosts the route screens in one fragment container. onCreate inflates the layout, registers this
 * activity with the RoutePresenter, opens the activity's private preferences and sets the action
 * bar title, and onDestroy calls dropView to undo takeView. initialize, from RouteView, installs a
 * back-stack listener and puts RouteCreateFragment in the container. changeFragmentEditCar
 * replaces it with RouteCarDetailFragment, and both go through changeFragment with a tag.
 */
package br.com.lorvolio.semparar.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.fragments.route.RouteCarDetailFragment;
import br.com.lorvolio.semparar.fragments.route.RouteCreateFragment;
import br.com.lorvolio.semparar.presenters.interfaces.RoutePresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteView;

import javax.inject.Inject;

public class RouteActivity extends NewBaseActivity implements RouteView {
  @Inject
  private RoutePresenter presenter;

  public SharedPreferences sharedPref;

/* ================================== Overwrites ==================================== */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route);

    // takeView pairs with dropView in onDestroy, and the presenter is handed this activity before
    // the UI is set up.
    presenter.takeView(this);
    sharedPref = this.getPreferences(Context.MODE_PRIVATE);

    initUI();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.config_menu, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.presenter.dropView();
  }

/* =========================== Interface's reimplementations ======================== */

  @Override// from RouteView
  public Context getContext() {
    return this;
  }

  @Override// from RouteView
  public void initialize() {
    // The listener is registered before the first fragment is placed, so it sees every later
    // back-stack change.
    this.getSupportFragmentManager().addOnBackStackChangedListener(this.getListener());
    changeFragment(new RouteCreateFragment(), R.id.fragmentContainer, "routeCreate");
  }

/* ================================ PRIVATE METHODS ================================= */

    // Closes the activity once the back stack is empty
    private FragmentManager.OnBackStackChangedListener getListener() {
      return new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
          // A count of zero means nothing is left to pop, so the activity finishes rather than
          // stay open with an empty container.
          if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
              finish();
          }
        }
      };
    }

    private void initUI() {
    setupActionbar();
    txtTitle.setText(getResources().getString(R.string.home_item_title_viajar));
  }

/* ================================= CUSTOM METHODS ================================= */

    // Public Methods
    public void changeFragmentEditCar(){
        changeFragment(new RouteCarDetailFragment(),R.id.fragmentContainer,"temporalyTag");
    }
}
