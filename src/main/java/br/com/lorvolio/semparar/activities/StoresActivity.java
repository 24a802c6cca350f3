/*
 * Opens the emporium screen for stores, setting the type before super.onCreate so it is already
 * set while the parent's onCreate runs.
 */
package br.com.lorvolio.semparar.activities;

import android.os.Bundle;

import br.com.lorvolio.semparar.entities.Emporium;

public class StoresActivity extends EmporiumActivity {

    /* ================================== Overwrites ==================================== */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        emporiumType = Emporium.TYPE.TYPE_LOJAS;
        super.onCreate(savedInstanceState);
    }

}
