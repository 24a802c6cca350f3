/*
 * Base contract for every view here: supplies an Android Context and an initialize call.
 */
package br.com.lorvolio.semparar.view.interfaces;

import android.content.Context;

public interface View {
    Context getContext();
    void initialize();
}
