/*
 * Binds the fragment's navigation button to its navigateClick handler through ButterKnife: inject
 * looks up the required button in the given source and wraps the call in a
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.view.View;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RouteDetailTabFragment$$ViewInjector<T extends RouteDetailTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_detail_btn_navigation, "method 'navigateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.navigateClick();
      }
    });
  }

  /**
   * Nothing to clear here because inject stores no view in the target.
   */
  @Override public void reset(T target) {
  }
}
