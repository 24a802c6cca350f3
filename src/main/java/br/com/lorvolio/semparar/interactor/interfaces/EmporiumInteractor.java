/*
 * Contract for loading emporium lists by type, seeding data from a local source, checking a
 * version, and sending opt-in and opt-out records. Every method returns void, so any result has to
 * reach callers by some other channel.
 */
package br.com.lorvolio.semparar.interactor.interfaces;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.entities.Optin;
import br.com.lorvolio.semparar.entities.Optout;

public interface EmporiumInteractor {
	public void initDBWithLocalData();
	public void getEmporiums(Emporium.TYPE type);
	public void getVersion(final String oldVersion);
	public void updateAllEmporiums(final Emporium.TYPE type);
	public void getLocalEmporiums(Emporium.TYPE type);
	public void sendOptIn(Optin optin);
	public void updateOptIn(Optin optin);
	public void sendOptOut(Optout optout);
}
