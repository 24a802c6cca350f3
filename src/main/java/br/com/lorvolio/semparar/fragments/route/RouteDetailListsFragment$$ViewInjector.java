/*
 * Binds the title label, the message label and the list view of RouteDetailListsFragment by id,
 * and fails if any of them is absent or has the wrong type. reset nulls the same three fields once
 * the fragment's view is destroyed. No click handlers are attached here.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class RouteDetailListsFragment$$ViewInjector<T extends br.com.lorvolio.semparar.fragments.route.RouteDetailListsFragment>
  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_detail_lists_title, "field 'lblTitle'");
    target.lblTitle = finder.castView(view, R.id.route_detail_lists_title, "field 'lblTitle'");
    view = finder.findRequiredView(source, R.id.route_detail_msg, "field 'lblMessage'");
    target.lblMessage = finder.castView(view, R.id.route_detail_msg, "field 'lblMessage'");
    view = finder.findRequiredView(source, R.id.route_detail_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.route_detail_list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.lblTitle = null;
    target.lblMessage = null;
    target.listView = null;
  }
}
