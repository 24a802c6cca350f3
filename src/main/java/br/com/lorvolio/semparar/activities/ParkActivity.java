/*
 * Parking variant of the establishment screen.
 */
package br.com.lorvolio.semparar.activities;

import android.os.Bundle;

import br.com.lorvolio.semparar.entities.Emporium;

public class ParkActivity extends EmporiumActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the inherited setup
        // runs.
        emporiumType = Emporium.TYPE.TYPE_ESTACIONE;
        super.onCreate(savedInstanceState);
    }
}
