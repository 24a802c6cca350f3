/*
 * Presenter contract for an OptinView that sends an Optin, sends an Optout, or updates an existing
 * Optin.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;
import br.com.lorvolio.semparar.view.interfaces.OptinView;

public interface OptinPresenter extends Presenter<OptinView>{

	void sendOptin(Optin optin);
	void sendOptout(Optout optout);
	void updateOptin(Optin optin);
}
