/*
 * Extends the loading contract with one call that reports an error string.
 */
package br.com.lorvolio.semparar.view.interfaces;

public interface OptinView extends LoadingView{
    void showErrorMessage(String error);
}
