/*
 * Contract that adds no calls beyond getContext and initialize from View.
 */
package br.com.lorvolio.semparar.view.interfaces;

public interface RouteView extends View {
}
