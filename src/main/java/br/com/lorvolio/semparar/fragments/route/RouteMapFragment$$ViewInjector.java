/*
 * Binds RouteMapFragment's current-location button through ButterKnife. inject stores the required
 * view in btnCurrentLocation as a FloatingActionButton and routes its clicks to
 * onCurrentLocationClick, with repeat taps filtered by DebouncingOnClickListener.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.view.View;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;

public class RouteMapFragment$$ViewInjector<T extends RouteMapFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_route_map_btn_currentLocation, "field 'btnCurrentLocation' and method 'onCurrentLocationClick'");
    target.btnCurrentLocation = (FloatingActionButton) finder.castView(view, R.id.create_route_map_btn_currentLocation, "field 'btnCurrentLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
  }

  /**
   * Only the field is cleared; the click listener stays on the view itself.
   */
  @Override public void reset(T target) {
    target.btnCurrentLocation = null;
  }
}
