/*
 * Screen contract that renders a list of Emporium entries, opens the places view and recenters the
 * map.
 */
package br.com.lorvolio.semparar.view.interfaces;

import br.com.lorvolio.semparar.entities.Emporium;

import java.util.List;

public interface EmporiumView extends OptinView{
    void renderEmporiumList(List<Emporium> emporiumList);
    void showPlacesView();
    void moveToCurrentLocation();
}
