/*
 * Binds six views of RouteDetailFragment from an inflated view tree by resource id and wires the
 * close button to the fragment's closeContainer method. inject has to run after the layout is
 * inflated, because each findRequiredView fails when its id is absent. reset clears the same six
 * fields, so the fragment keeps no views after its view is torn down.
 */
package br.com.lorvolio.semparar.fragments.route;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class RouteDetailFragment$$ViewInjector<T extends br.com.lorvolio.semparar.fragments.route.RouteDetailFragment>
  implements ButterKnife.Injector<T> {
  /**
   * The quoted text passed with each lookup names the target member. It appears in the error
   * raised when a required view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_detail_lbl_time, "field 'lblTime'");
    target.lblTime = finder.castView(view, R.id.route_detail_lbl_time, "field 'lblTime'");
    view = finder.findRequiredView(source, R.id.route_detail_lbl_distance, "field 'lblDistance'");
    target.lblDistance = finder.castView(view, R.id.route_detail_lbl_distance, "field 'lblDistance'");
    view = finder.findRequiredView(source, R.id.route_detail_lbl_gas, "field 'lblGas'");
    target.lblGas = finder.castView(view, R.id.route_detail_lbl_gas, "field 'lblGas'");
    view = finder.findRequiredView(source, R.id.route_detail_lbl_toll, "field 'lblToll'");
    target.lblToll = finder.castView(view, R.id.route_detail_lbl_toll, "field 'lblToll'");
    view = finder.findRequiredView(source, R.id.route_detail_btn_toll, "field 'btnListToll'");
    target.btnListToll = finder.castView(view, R.id.route_detail_btn_toll, "field 'btnListToll'");
    view = finder.findRequiredView(source, R.id.route_detail_btn_stations, "field 'btnListStations'");
    target.btnListStations = finder.castView(view, R.id.route_detail_btn_stations, "field 'btnListStations'");
    // The close button is looked up only to attach a listener and is never stored in a field, so
    // reset has nothing to clear for it. The debouncing listener ignores clicks that arrive while
    // an earlier click is still being handled.
    view = finder.findRequiredView(source, R.id.fab_close, "method 'closeContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeContainer();
        }
      });
  }

  @Override public void reset(T target) {
    target.lblTime = null;
    target.lblDistance = null;
    target.lblGas = null;
    target.lblToll = null;
    target.btnListToll = null;
    target.btnListStations = null;
  }
}
