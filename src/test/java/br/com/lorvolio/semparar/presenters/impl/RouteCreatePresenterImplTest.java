/*
 * Presses RouteActivity's create button with three bad pairs: an empty origin, an empty
 * destination, and an address the stub server cannot place. Each must show the invalid-address
 * toast and must not add the routeDetailTab fragment.
 */
package br.com.lorvolio.semparar.presenters.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.activities.RouteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteCreatePresenterImplTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void emptyOrUnknownAddressIsRejected() {
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
        // Each pair is origin first, then destination.
        String[][] places = {{"", "Campinas"}, {"Campinas", ""}, {"Campinas", "Rua Inexistente, Lugar Nenhum"}};
        for (String[] place : places) {
            ((EditText) route.findViewById(R.id.route_create_txt_origin)).setText(place[0]);
            ((EditText) route.findViewById(R.id.route_create_txt_destiny)).setText(place[1]);
            route.findViewById(R.id.route_create_btn_create).performClick();
            // Drains the main looper so work posted by the click, including the toast, runs before
            // the checks.
            ShadowLooper.idleMainLooper();
            assertEquals("Endereço de origem ou destino inválidos.",
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString());
            // No routeDetailTab fragment may appear, so a rejected pair never reaches the route
            // details.
            assertNull(route.getSupportFragmentManager().findFragmentByTag("routeDetailTab"));
            // Clears the recorded toasts, so the next pass cannot succeed on the toast left over
            // from this one.
            ShadowToast.reset();
        }
    }
}
