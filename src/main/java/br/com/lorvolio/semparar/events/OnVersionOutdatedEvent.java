/*
 * Carries no data; its type alone signals an outdated version.
 */
package br.com.lorvolio.semparar.events;

public class OnVersionOutdatedEvent {

	public OnVersionOutdatedEvent() {

	}

}
