/*
 * Binds the views of a PlacesMapFragment layout to the fragment. inject looks up each required
 * view by id in source and stores three of them in the fragment's fields. It attaches a
 * DebouncingOnClickListener to six views, each forwarding clicks to one fragment method. reset
 * nulls those three fields again; the listeners stay on the views.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import android.view.View;
import android.widget.ImageButton;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;

public class PlacesMapFragment$$ViewInjector<T extends PlacesMapFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id listed
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.fab_location2, "field 'fab_location2' and method 'onLocation2FabClick'");
    target.fab_location2 = finder.castView(view, R.id.fab_location2, "field 'fab_location2'");
    // The target is captured as final so each listener calls the fragment it was bound to.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocation2FabClick();
        }
      });
    // The view with id fab_location_opcoes fills the field fab_list and opens the filter panel
    // through showConfig; the view whose id is fab_list, below, gets only a click handler.
    view = finder.findRequiredView(source, R.id.fab_location_opcoes, "field 'fab_list' and method 'showConfig'");
    target.fab_list = finder.castView(view, R.id.fab_location_opcoes, "field 'fab_list'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showConfig();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_list, "method 'onListFabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onListFabClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_location, "method 'onLocationFabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationFabClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_action_lojas, "method 'onFilterLojas'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFilterLojas();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_action_varejo, "method 'onFilterVarejo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFilterVarejo();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_action_totem, "method 'onFilterTotem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFilterTotem();
        }
      });
  }

  /**
   * Clears only the fields inject filled; views bound only to methods keep no reference in the
   * fragment.
   */
  @Override public void reset(T target) {
    target.btnAction = null;
    target.fab_location2 = null;
    target.fab_list = null;
  }
}
