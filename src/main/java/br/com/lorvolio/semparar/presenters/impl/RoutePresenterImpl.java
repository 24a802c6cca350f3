/*
 * Minimal presenter that only manages the view lifecycle. takeView stores and initializes the
 * view, and dropView replaces it with a no-op view whose getContext returns null.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;

import br.com.lorvolio.semparar.presenters.interfaces.RoutePresenter;
import br.com.lorvolio.semparar.view.interfaces.RouteView;

public class RoutePresenterImpl implements RoutePresenter {

    private RouteView view;

    @Override
    public void takeView(RouteView view) {
        this.view = view;
        this.view.initialize();
    }

    @Override
    public void dropView() {
        view = new EmptyRouteView();
    }

    private class EmptyRouteView implements RouteView {
        @Override public Context getContext() { return null; }
        @Override public void initialize() { }
    }
}
