/*
 * Binds every view field of a DetailsFragment from a view source through ButterKnife's Finder, and
 * wires the navigate button to the fragment's navigateClick method. inject must run before the
 * fragment reads any of these fields, and reset undoes it by nulling the same fields, so the
 * fragment can call the two in turn around its lifecycle.
 */
package br.com.lorvolio.semparar.fragments.abasteca;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.ui.MWSimpleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;

public class DetailsFragment$$ViewInjector<T extends DetailsFragment> implements ButterKnife.Injector<T> {
    /**
     * Runs each lookup in a fixed order, one id at a time, reusing the local view variable for
     * every step. The first id that is absent from the source aborts the whole binding, so any
     * fields after it stay unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted description names the
        // field in that error. castView then converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.details_lbl_name, "field 'lblName'");
        target.lblName = finder.castView(view, R.id.details_lbl_name, "field 'lblName'");
        view = finder.findRequiredView(source, R.id.details_lbl_title, "field 'lblTitle'");
        target.lblTitle = finder.castView(view, R.id.details_lbl_title, "field 'lblTitle'");
        view = finder.findRequiredView(source, R.id.details_lbl_address, "field 'lblAddress'");
        target.lblAddress = finder.castView(view, R.id.details_lbl_address, "field 'lblAddress'");
        view = finder.findRequiredView(source, R.id.details_lbl_site, "field 'lblSite'");
        target.lblSite = finder.castView(view, R.id.details_lbl_site, "field 'lblSite'");
        view = finder.findRequiredView(source, R.id.details_lbl_address_state, "field 'lblState'");
        target.lblState = finder.castView(view, R.id.details_lbl_address_state, "field 'lblState'");
        view = finder.findRequiredView(source, R.id.details_obs1, "field 'lblObs1'");
        target.lblObs1 = finder.castView(view, R.id.details_obs1, "field 'lblObs1'");
        view = finder.findRequiredView(source, R.id.details_obs2, "field 'lblObs2'");
        target.lblObs2 = finder.castView(view, R.id.details_obs2, "field 'lblObs2'");
        view = finder.findRequiredView(source, R.id.details_obs3, "field 'lblObs3'");
        target.lblObs3 = finder.castView(view, R.id.details_obs3, "field 'lblObs3'");
        view = finder.findRequiredView(source, R.id.layout_obs, "field 'layoutOBS'");
        target.layoutOBS = finder.castView(view, R.id.layout_obs, "field 'layoutOBS'");
        view = finder.findRequiredView(source, R.id.parking_lot, "field 'parkingLot'");
        target.parkingLot = finder.castView(view, R.id.parking_lot, "field 'parkingLot'");
        // A single lookup serves both the field and the click binding, so the description names
        // the field and the method together.
        view = finder.findRequiredView(source, R.id.details_bt_navegate, "field 'btNavigate' and method 'navigateClick'");
        target.btNavigate = finder.castView(view, R.id.details_bt_navegate, "field 'btNavigate'");
        // The listener goes on the found view itself. DebouncingOnClickListener drops rapid repeat
        // clicks, so a double tap calls navigateClick only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.navigateClick();
            }
          });
        view = finder.findRequiredView(source, R.id.map_details_img_emporium, "field 'imgEmporium'");
        target.imgEmporium = finder.castView(view, R.id.map_details_img_emporium, "field 'imgEmporium'");
        view = finder.findRequiredView(source, R.id.details_include_distance, "field 'circleInclude'");
        // The field is a plain View, so it is assigned without a cast.
        target.circleInclude = view;
        view = finder.findRequiredView(source, R.id.view_circle_img_background, "field 'backgroudCircle'");
        target.backgroudCircle = finder.castView(view, R.id.view_circle_img_background, "field 'backgroudCircle'");
        view = finder.findRequiredView(source, R.id.fab_list, "field 'fabList'");
        target.fabList = finder.castView(view, R.id.fab_list, "field 'fabList'");
    }

    /**
     * Only the fields are cleared. The click listener set in inject stays on the button view.
     */
    @Override public void reset(T target) {
        target.lblName = null;
        target.lblTitle = null;
        target.lblAddress = null;
        target.lblSite = null;
        target.lblState = null;
        target.lblObs1 = null;
        target.lblObs2 = null;
        target.lblObs3 = null;
        target.layoutOBS = null;
        target.parkingLot = null;
        target.btNavigate = null;
        target.imgEmporium = null;
        target.circleInclude = null;
        target.backgroudCircle = null;
        target.fabList = null;
    }
}
