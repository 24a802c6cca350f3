/*
 * Checks the three SimpleTableViewAdapter modes and the row shading of AccountMessageItemAdapter.
 * SIMPLE turns invoices and status tags into text rows. IMAGE and BUTTON turn tags into rows that
 * lead with a vehicle icon or end with a view icon. Drawables are identified by the resource id
 * they were created from.
 */
package br.com.lorvolio.semparar.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.entities.Invoice;
import br.com.lorvolio.semparar.entities.StatusTag;
import br.com.lorvolio.semparar.ui.ViewSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only type and plate vary; the tag number and the mixed-case status "Bloqueado" are fixed, so
     * the tests can show SIMPLE upper-casing the status while IMAGE keeps it as given.
     */
    private static StatusTag tag(String type, String plate) {
        StatusTag tag = new StatusTag();
        tag.setType(type);
        tag.setPlate(plate);
        tag.setTag("001234");
        tag.setStatus("Bloqueado");
        return tag;
    }

    /**
     * Cells come back as plain Objects; a cell that is not an ImageView fails here with a
     * ClassCastException.
     */
    private static int icon(Object view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void simpleImageAndButtonTables() {
        Invoice invoice = new Invoice();
        invoice.setDateDue("2026-12-15T00:00:00");
        // Status 2 is expected to be shown as "Vencida".
        invoice.setStatus(2);
        invoice.setBalance("R$ 43,30");
        // The trailing String yields no row, so two entities give two rows.
        Object[] entities = {invoice, tag("car", "ABC1234"), "sem linha"};
        List<Object[]> simple = new SimpleTableViewAdapter(context, SimpleTableViewAdapter.SIMPLE, entities).getContentArrayList();
        assertEquals(2, simple.size());
        // The ISO date "2026-12-15T00:00:00" is reformatted as "15/12/2026", and the balance is
        // passed through unchanged.
        assertArrayEquals(new Object[] {"15/12/2026", "Vencida", "R$ 43,30"}, simple.get(0));
        assertArrayEquals(new Object[] {"car", "ABC1234", "001234", "BLOQUEADO"}, simple.get(1));

        // Upper-case "CAR" still maps to icon_carro, and "van" maps to icon_onibus, so type
        // matching ignores case and groups vans with buses.
        Object[] tags = {tag("CAR", "ABC1234"), tag("moto", "GHI9012"), tag("van", "JKL3456")};
        List<Object[]> image = new SimpleTableViewAdapter(context, SimpleTableViewAdapter.IMAGE, tags).getContentArrayList();
        int[] icons = {R.drawable.icon_carro, R.drawable.icon_moto, R.drawable.icon_onibus};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], icon(image.get(i)[0]));
        }
        // After the icon, columns 1 to 3 of an IMAGE row hold plate, tag and status with their
        // original casing.
        assertEquals("GHI9012 001234 Bloqueado", image.get(1)[1] + " " + image.get(1)[2] + " " + image.get(1)[3]);

        // A BUTTON row holds plate, tag and a ViewSelector whose first child shows
        // icon_visualizar.
        Object[] row = new SimpleTableViewAdapter(context, SimpleTableViewAdapter.BUTTON, tags).getContentArrayList().get(2);
        assertEquals("JKL3456 001234", row[0] + " " + row[1]);
        assertEquals(R.drawable.icon_visualizar, icon(((ViewSelector) row[2]).getChildAt(0)));
    }

    @Test
    public void messageRowsAlternateTheirShading() {
        // Built with only a context, the adapter reports 20 rows.
        AccountMessageItemAdapter adapter = new AccountMessageItemAdapter(context);
        ListView list = new ListView(context);
        // Even and odd rows carry their color on different views: position 0 on the front
        // container, which is lightestGrey, and position 1 on the offset label, which is
        // lightPurple.
        ColorDrawable even = (ColorDrawable) adapter.getView(0, null, list).findViewById(R.id.account_message_frontcontainer).getBackground();
        ColorDrawable odd = (ColorDrawable) adapter.getView(1, null, list).findViewById(R.id.account_message_front_lbl_offset).getBackground();
        assertEquals(20, adapter.getCount());
        assertEquals(context.getResources().getColor(R.color.lightestGrey), even.getColor());
        assertEquals(context.getResources().getColor(R.color.lightPurple), odd.getColor());
    }
}
