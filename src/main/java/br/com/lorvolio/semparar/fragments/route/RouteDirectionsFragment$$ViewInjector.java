/*
 * Fills the fragment's listView field with the required route directions ListView when inject
 * runs; reset nulls it again once the view is destroyed.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.view.View;
import android.widget.ListView;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;

public class RouteDirectionsFragment$$ViewInjector<T extends RouteDirectionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_listview_directions, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.route_listview_directions, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
