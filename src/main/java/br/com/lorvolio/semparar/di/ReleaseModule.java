/*
 * Guice module that maps each presenter, interactor and cache interface to one concrete class, so
 * any class injecting one of these interfaces receives the class named here. Nine bindings are
 * declared, and none of them sets a scope.
 */
package br.com.lorvolio.semparar.di;

import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCacheImpl;
import br.com.lorvolio.semparar.interactor.impl.EmporiumInteractorImpl;
import br.com.lorvolio.semparar.interactor.impl.RouteInteractorImpl;
import br.com.lorvolio.semparar.interactor.interfaces.EmporiumInteractor;
import br.com.lorvolio.semparar.interactor.interfaces.RouteInteractor;
import br.com.lorvolio.semparar.presenters.impl.EmporiumPresenterImpl;
import br.com.lorvolio.semparar.presenters.impl.OptinPresenterImpl;
import br.com.lorvolio.semparar.presenters.impl.RouteCreatePresenterImpl;
import br.com.lorvolio.semparar.presenters.impl.RouteDrawPresenterImpl;
import br.com.lorvolio.semparar.presenters.impl.RouteMapPresenterImpl;
import br.com.lorvolio.semparar.presenters.impl.RoutePresenterImpl;
import br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.OptinPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.RouteCreatePresenter;
import br.com.lorvolio.semparar.presenters.interfaces.RouteDrawPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.RouteMapPresenter;
import br.com.lorvolio.semparar.presenters.interfaces.RoutePresenter;

import com.google.inject.Binder;

/**
 * Installed into the injector to supply these bindings. Binding the same interface twice across
 * installed modules makes injector creation fail.
 */
public class ReleaseModule implements com.google.inject.Module {


    /**
     * Guice calls configure once while building the injector. The order of the bind calls has no
     * effect.
     */
    @Override
    public void configure(Binder binder) {
        // The six presenter interfaces come first. Since no scope is given, each injection can
        // receive a new instance unless the implementation class declares its own scope.
        binder.bind(EmporiumPresenter.class).to(EmporiumPresenterImpl.class);
        binder.bind(OptinPresenter.class).to(OptinPresenterImpl.class);
        binder.bind(RoutePresenter.class).to(RoutePresenterImpl.class);
        binder.bind(RouteCreatePresenter.class).to(RouteCreatePresenterImpl.class);
        binder.bind(RouteMapPresenter.class).to(RouteMapPresenterImpl.class);
        binder.bind(RouteDrawPresenter.class).to(RouteDrawPresenterImpl.class);
        // The interactor and cache bindings follow. Swapping an implementation means binding a
        // different class to the same interface in another module.
        binder.bind(EmporiumInteractor.class).to(EmporiumInteractorImpl.class);
        binder.bind(RouteInteractor.class).to(RouteInteractorImpl.class);
        binder.bind(EmporiumCache.class).to(EmporiumCacheImpl.class);
    }
}
