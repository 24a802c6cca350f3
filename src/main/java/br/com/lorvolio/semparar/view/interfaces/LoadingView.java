/*
 * Adds calls to show and hide a loading indicator to View.
 */
package br.com.lorvolio.semparar.view.interfaces;

public interface LoadingView extends View{
    void showLoading();
    void hideLoading();
}
