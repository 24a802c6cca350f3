package br.com.lorvolio.semparar.fragments.abasteca;

import static br.com.lorvolio.semparar.StubServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.StubServerRule;
import br.com.lorvolio.semparar.activities.EmporiumActivityTest;
import br.com.lorvolio.semparar.activities.ParkActivity;
import br.com.lorvolio.semparar.fragments.configuration.ConfigurationGpsFragmentTest;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void markerOpensTheDetailsAndNavigateHandsTheSpotToTheGpsApp() throws Exception {
        ConfigurationGpsFragmentTest.install("com.google.android.apps.maps");
        ActivityController<ParkActivity> screen = Robolectric.buildActivity(ParkActivity.class).setup();
        ParkActivity park = screen.get();
        until(() -> EmporiumActivityTest.marked(park).startsWith("201"));
        GoogleMap map = EmporiumActivityTest.map(park);
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().startsWith("201!-!")) {
                map.clickMarker(marker);
            }
        }
        park.getSupportFragmentManager().executePendingTransactions();
        TextView vacancies = (TextView) park.findViewById(R.id.parking_lot);
        until(() -> vacancies.getText().toString().equals("Vagas disponíveis: 120"));
        String[] shown = {"Estacionamento Shopping Paulista", "Estacionamento", "Rua Treze de Maio, 1947",
                "Bela Vista - São Paulo/SP", "Segunda a sábado, das 10h às 22h", "Entrada e saída pela TAG"};
        int[] labels = {R.id.details_lbl_name, R.id.details_lbl_title, R.id.details_lbl_address,
                R.id.details_lbl_address_state, R.id.details_obs1, R.id.details_obs2};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(shown[i], ((TextView) park.findViewById(labels[i])).getText().toString());
        }
        assertEquals(View.GONE, park.findViewById(R.id.details_obs3).getVisibility());
        Spanned site = (Spanned) ((TextView) park.findViewById(R.id.details_lbl_site)).getText();
        assertEquals("https://estacionamentos.example.com/paulista", site.getSpans(0, site.length(), URLSpan.class)[0].getURL());

        // no GPS chosen yet: "not now" keeps Google Maps and navigates with it
        park.findViewById(R.id.details_bt_navegate).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Você deseja escolher o GPS padrão agora?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("google.navigation:q=-23.5689,-46.645", shadowOf(park).getNextStartedActivity().getDataString());
        screen.pause().stop().destroy();
    }
}
