/*
 * Checks that RouteDirectionsListAdapter derives each row's title and maneuver icon from the
 * wording of the step, and that it adds one destination row after the steps. A single table
 * supplies the adapter's input and the expected results, so adding a case means adding one row to
 * it.
 */
package br.com.lorvolio.semparar.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteDirectionsListAdapterTest {

    @Test
    public void maneuverFollowsThePhraseOfTheStep() {
        // Each row is {instruction as given, expected title, expected drawable}. The phrase
        // decides the maneuver whether or not it has bold tags: "Pegue a 2ª à esquerda" has none
        // and still maps to seta_esq. "Vire à direita na rotatória" counts as a right turn, not a
        // roundabout, and "O destino estará à direita" counts as Continue even though it contains
        // "direita".
        Object[][] steps = {
                {"Siga na direção <b>norte</b>", "Continue", R.drawable.seta_fr},
                {"Vire à <b>esquerda</b> na Rua Augusta", "Vire à esquerda", R.drawable.seta_esq},
                {"Pegue a 2ª à esquerda", "Vire à esquerda", R.drawable.seta_esq},
                {"Vire à <b>direita</b>", "Vire à direita", R.drawable.seta_dir},
                {"Pegue a 3ª à direita", "Vire à direita", R.drawable.seta_dir},
                {"Curva suave à <b>esquerda</b>", "Curva suave à esquerda", R.drawable.seta_suave_esq},
                {"Curva suave à <b>direita</b>", "Curva suave à direita", R.drawable.seta_suave_dir},
                {"Mantenha-se à <b>direita</b>", "Mantenha-se à direita", R.drawable.seta_mant_dir},
                {"Mantenha-se à <b>esquerda</b>", "Mantenha-se à esquerda", R.drawable.seta_mant_esq},
                {"Na rotatória, pegue a <b>2ª</b> saída", "Rotatória", R.drawable.rotatoria},
                {"Faça um retorno", "Retorno", R.drawable.retorno_dir},
                {"Vire à direita na rotatória", "Vire à direita", R.drawable.seta_dir},
                {"O destino estará à direita", "Continue", R.drawable.seta_fr}};
        List<String> instructions = new ArrayList<>();
        List<String> distances = new ArrayList<>();
        // Every distance is the same "1 km", so only the instruction text can change the outcome;
        // both lists have the same length.
        for (Object[] step : steps) {
            instructions.add((String) step[0]);
            distances.add("1 km");
        }
        RouteDirectionsListAdapter adapter = new RouteDirectionsListAdapter(RuntimeEnvironment.getApplication(), instructions, distances);

        // The adapter reports one row more than the steps it was given, the destination row.
        assertEquals(steps.length + 1, adapter.getCount());
        for (int i = 0; i <= steps.length; i++) {
            View row = adapter.getView(i, null, null);
            String title = ((TextView) row.findViewById(R.id.row_route_directions_lbl_title)).getText().toString();
            // getCreatedFromResId gives back the resource id Robolectric loaded the drawable from,
            // so it can be compared with R.drawable constants.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.row_route_directions_img_maneuver)).getDrawable()).getCreatedFromResId();
            // Index steps.length is the extra row, which must show "Você chegou ao destino." with
            // icon_chegada; only slots 1 and 2 of each expected entry are compared.
            Object[] expected = i < steps.length ? steps[i] : new Object[] {"Destino", "Você chegou ao destino.", R.drawable.icon_chegada};
            assertEquals(Arrays.asList(expected[1], expected[2]), Arrays.asList(title, icon));
        }
        // The destination row shows an empty distance, although every input distance was "1 km".
        assertEquals("", ((TextView) adapter.getView(steps.length, null, null).findViewById(R.id.view_distance)).getText().toString());
    }
}
