/*
 * Presenter for the emporium map screen: it binds a view, asks the injected EmporiumInteractor for
 * emporiums of the selected type, and gets lists and errors back as EventBus events. takeView
 * registers this object on the default EventBus and dropView unregisters it, so the two must be
 * called in pairs. The last non-empty list received is kept in emporiumList and replayed when the
 * map becomes ready.
 */
package br.com.lorvolio.semparar.presenters.impl;

import android.content.Context;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.events.OnEmporiumListReceivedEvent;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;
import br.com.lorvolio.semparar.interactor.cache.EmporiumCache;
import br.com.lorvolio.semparar.interactor.interfaces.EmporiumInteractor;
import br.com.lorvolio.semparar.presenters.interfaces.EmporiumPresenter;
import br.com.lorvolio.semparar.view.interfaces.EmporiumView;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class EmporiumPresenterImpl implements EmporiumPresenter {
    private EmporiumView view;
    @Inject private EmporiumInteractor interactor;
    @Inject private EmporiumCache cache;
    private List<Emporium> emporiumList;
    private Emporium.TYPE type;
    
    public EmporiumPresenterImpl() {

    }

    @Override
    public void takeView(EmporiumView view) {
        this.view = view;
        this.view.initialize();
        // Registration happens after initialize, so non-sticky events posted before this point
        // never reach this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        // Swapping in a no-op view instead of null means any call still made on view after the
        // screen is gone does nothing.
        view = new EmptyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setEmporiumType(Emporium.TYPE type) {
        this.type = type;
        // The cache is consulted only once some list has already been held. If the cache returns
        // nothing for this type, the interactor seeds the database from local data, and refresh
        // then requests the type either way.
        if (emporiumList != null) {
            emporiumList = cache.getAllOfType(type.getValue());
            if (emporiumList.size() <= 0)
                interactor.initDBWithLocalData();
        }
        refresh();
    }

    @Override
    public void onMapReady() {
        // Replays the held list if there is one; otherwise asks the interactor for the locally
        // stored emporiums of the current type.
        if (emporiumList != null)
            view.renderEmporiumList(emporiumList);
        else
            interactor.getLocalEmporiums(type);
    }

    @Override
    public void refresh() {
    	// type stays null until setEmporiumType has run at least once.
    	interactor.getEmporiums(type);
    }
    
    @Override
    public void currentLocationClick() {
        view.moveToCurrentLocation();
    }

    @Override
    public void placesListClick() {
        view.showPlacesView();
    }

	public void onEvent(OnEmporiumListReceivedEvent event) {
		// Null or empty lists are ignored, so an empty load never replaces the list already shown.
		if (event.getEmporiumList() != null && event.getEmporiumList().size() > 0) {
			emporiumList = event.getEmporiumList();
            view.renderEmporiumList(emporiumList);
		}
	}

    /**
     * Any pending loading indicator is hidden along with the message.
     */
    public void onEvent(OnRequestErrorEvent event) {
        view.showErrorMessage(event.getMessage());
        view.hideLoading();
    }

    /**
     * No-op view installed by dropView; getContext returns null and every other call is ignored.
     */
    private class EmptyView implements EmporiumView {
        @Override
        public Context getContext() {
            return null;
        }

        @Override public void initialize() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void renderEmporiumList(List<Emporium> emporiumList) { }
        @Override public void showPlacesView() { }
        @Override public void moveToCurrentLocation() { }
        @Override public void showErrorMessage(String message) { }
    }
}
