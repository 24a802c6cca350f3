/*
 * Shows a NiceToast of each type (error, warning and info). For each, it checks the duration,
 * message, background drawable and icon against the expected resources, read from Robolectric's
 * record of the latest toast.
 */
package com.quanoria.nicetoast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NiceToastTest {

    @Test
    public void eachTypeShowsItsBackgroundIconAndMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // Each row holds the type constant, the expected lytToast background drawable and the
        // expected icon drawable.
        int[][] looks = {
                {NiceToast.ERROR, R.drawable.error_layout, R.drawable.error_toast},
                {NiceToast.WARNING, R.drawable.warning_layout, R.drawable.warning},
                {NiceToast.INFO, R.drawable.information_layout, R.drawable.information}};
        for (int[] look : looks) {
            // The message carries the type value so each pass has its own text, such as "Mensagem
            // " followed by the ERROR constant.
            NiceToast.makeToast(context, "Mensagem " + look[0], look[0], Toast.LENGTH_SHORT);

            Toast toast = ShadowToast.getLatestToast();
            View view = toast.getView();
            assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
            assertEquals("Mensagem " + look[0], ((TextView) view.findViewById(R.id.txtMessage)).getText().toString());
            // getCreatedFromResId reports the resource a drawable was loaded from, so the check
            // compares resource ids rather than images.
            assertEquals(look[1], shadowOf(view.findViewById(R.id.lytToast).getBackground()).getCreatedFromResId());
            assertEquals(look[2], shadowOf(((ImageView) view.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        }
    }
}
