/*
 * Presenter bound to a RouteView; it declares nothing beyond takeView and dropView.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.view.interfaces.RouteView;

public interface RoutePresenter extends Presenter<RouteView> {

}
