/*
 * Contract for submitting, updating and withdrawing opt-in records; each method returns void.
 */
package br.com.lorvolio.semparar.interactor.interfaces;

import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;

public interface OptinInteractor {
	public void sendOptIn(Optin optin);
	public void updateOptIn(Optin optin);
	public void sendOptOut(Optout optout);
}
