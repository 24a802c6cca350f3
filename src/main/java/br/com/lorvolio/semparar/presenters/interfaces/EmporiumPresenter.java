/*
 * Presenter contract for the emporium map screen: refreshing, map readiness, location and list
 * clicks, and choosing an Emporium.TYPE.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.view.interfaces.EmporiumView;

public interface EmporiumPresenter extends Presenter<EmporiumView>{

	void refresh();
	void onMapReady();
	void currentLocationClick();
	void placesListClick();
	void setEmporiumType(Emporium.TYPE type);
}
