/*
 * Binds the three view fields of ConfigurationGpsFragment by resource id and clears them again.
 * ButterKnife.inject calls inject, which looks up each required view in the source, casts it to
 * the field's type and assigns it to the target. ButterKnife.reset calls reset, which sets the
 * same three fields back to null. The fragment therefore calls inject after inflating its layout
 * and reset when its view is destroyed.
 */
package br.com.lorvolio.semparar.fragments.configuration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.ui.ViewSelector;

import butterknife.ButterKnife;

public class ConfigurationGpsFragment$$ViewInjector<T extends ConfigurationGpsFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so the finder fails if the id is missing from the layout or the view
   * has the wrong type; the label string names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.configuration_lbl_default_gps, "field 'lblDefault'");
    target.lblDefault = (TextView) finder.castView(view, R.id.configuration_lbl_default_gps, "field 'lblDefault'");
    view = (View) finder.findRequiredView(source, R.id.configuration_layout_default, "field 'layoutDefault'");
    target.layoutDefault = (LinearLayout) finder.castView(view, R.id.configuration_layout_default, "field 'layoutDefault'");
    view = (View) finder.findRequiredView(source, R.id.configuration_row_secondary, "field 'rowSecondary'");
    target.rowSecondary = (ViewSelector) finder.castView(view, R.id.configuration_row_secondary, "field 'rowSecondary'");
  }

  /**
   * Drops the view references so the fragment does not keep a destroyed view tree alive.
   */
  @Override public void reset(T target) {
    target.lblDefault = null;
    target.layoutDefault = null;
    target.rowSecondary = null;
  }
}
