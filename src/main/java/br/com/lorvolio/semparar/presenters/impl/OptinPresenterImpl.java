/*
 * Presenter for the opt-in and opt-out forms. Each action shows loading and passes the entity to
 * the injected OptinInteractorImpl. The outcome comes back as an EventBus event that hides loading
 * and displays the event's message. takeView registers this object on the default EventBus, and
 * dropView unregisters it and installs a no-op view.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;

import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.events.OnOptInSuccessEvent;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;
import br.com.lorvolio.semparar.interactor.impl.OptinInteractorImpl;
import br.com.lorvolio.semparar.presenters.interfaces.OptinPresenter;
import br.com.lorvolio.semparar.view.interfaces.OptinView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class OptinPresenterImpl implements OptinPresenter {
    private OptinView view;
    /**
     * Injected as the concrete OptinInteractorImpl class rather than through the OptinInteractor
     * interface.
     */
    @Inject
    private OptinInteractorImpl interactor;

    @Override
    public void takeView(OptinView view) {
        this.view = view;
        this.view.initialize();
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        view = new EmptyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendOptin(Optin optin) {
        view.showLoading();
        interactor.sendOptIn(optin);
    }

    @Override
    public void updateOptin(Optin optin) {
        view.showLoading();
        interactor.updateOptIn(optin);
    }

    @Override
    public void sendOptout(Optout optout) {
        view.showLoading();
        interactor.sendOptOut(optout);
    }

    /**
     * Success and error events both go through showErrorMessage, so the view shows success text in
     * the same place as errors.
     */
    public void onEvent(OnOptInSuccessEvent event) {
        view.showErrorMessage(event.getMessage());
        view.hideLoading();
    }

    public void onEvent(OnRequestErrorEvent event) {
        view.showErrorMessage(event.getMessage());
        view.hideLoading();
    }

    /**
     * No-op view used after dropView: getContext returns null and the other calls do nothing.
     */
    private class EmptyView implements OptinView {
        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void initialize() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showErrorMessage(String message) {
        }
    }
}
