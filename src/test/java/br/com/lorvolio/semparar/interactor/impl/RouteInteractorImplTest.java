/*
 * Checks that when the stub server fails the next RouteInformations call,
 * RouteInteractorImpl.getRouteInfo posts an OnRequestErrorEvent with a retry message. The test
 * subscribes itself to the default EventBus through onEvent. It polls with until and unregisters
 * before asserting on the message.
 */
package br.com.lorvolio.semparar.interactor.impl;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;

import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.entities.Trip;
import br.com.lorvolio.semparar.events.OnRequestErrorEvent;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteInteractorImplTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private OnRequestErrorEvent error;

    /**
     * EventBus finds this handler by the onEvent name and its parameter type; the field is only
     * read after until has seen it set.
     */
    public void onEvent(OnRequestErrorEvent event) {
        error = event;
    }

    @Test
    public void serverErrorPostsRequestError() throws Exception {
        // The failure is armed before the request, so exactly the next call to that endpoint
        // errors (count 1).
        stub.server.failNext("RouteInformations", 1);
        EventBus.getDefault().register(this);
        new RouteInteractorImpl().getRouteInfo(new Trip(false, -23.5614, -46.6559, -22.9056, -47.0608, 3.2, 8.5, 80));
        until(() -> error != null);
        EventBus.getDefault().unregister(this);
        assertEquals("Erro buscando informações sobre sua rota. Tente novamente mais tarde.", error.getMessage());
    }
}
