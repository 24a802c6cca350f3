/*
 * Presenter bound to a RouteDrawView; it declares nothing beyond takeView and dropView.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.view.interfaces.RouteDrawView;

public interface RouteDrawPresenter extends Presenter<RouteDrawView> {

}
