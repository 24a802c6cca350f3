package br.com.lorvolio.semparar.activities;

import android.os.Bundle;

import br.com.lorvolio.semparar.entities.Emporium;

public class GasStationsActivity extends EmporiumActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the title and the tabs are built for fuel stations.
        emporiumType = Emporium.TYPE.TYPE_ABASTECA;
        super.onCreate(savedInstanceState);
    }
}
