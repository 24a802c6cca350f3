package br.com.lorvolio.semparar.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneMaskTest {

    private static String type(android.text.TextWatcher mask, EditText field, String keys) {
        field.addTextChangedListener(mask);
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void optinDialogMasksAsTheUserTypes() {
        EditText cpf = new EditText(RuntimeEnvironment.getApplication());
        EditText plate = new EditText(RuntimeEnvironment.getApplication());
        EditText landline = new EditText(RuntimeEnvironment.getApplication());
        EditText mobile = new EditText(RuntimeEnvironment.getApplication());

        assertEquals("123.456.789-09", type(PhoneMask.insert2("###.###.###-##", cpf), cpf, "12345678909"));
        // letters only where the mask has 'A', digits only where it has '#'
        assertEquals("ABC-1234", type(PhoneMask.insert2("AAA-####", plate), plate, "A1BC12345"));
        assertEquals("(11)8765-4321", type(PhoneMask.insertCellPhone("(##)#####-####", landline), landline, "1187654321"));
        assertEquals("(11)98765-4321", type(PhoneMask.insertCellPhone("(##)#####-####", mobile), mobile, "11987654321"));

        assertEquals("11987654321", PhoneMask.unmask(mobile.getText().toString()));
        assertEquals("ABC1234", PhoneMask.unmask(plate.getText().toString()));
    }
}
