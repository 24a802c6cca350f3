/*
 * Event object that carries a list of Emporium entries from its sender to its receivers. The list
 * reference is stored and returned without copying.
 */
package br.com.lorvolio.semparar.events;

import br.com.lorvolio.semparar.entities.Emporium;

import java.util.List;

public class OnEmporiumListReceivedEvent {

	private List<Emporium> emporiumList;

	public OnEmporiumListReceivedEvent(List<Emporium> emporiumList) {
		this.emporiumList = emporiumList;
	}

	public List<Emporium> getEmporiumList() {
		return emporiumList;
	}

	public void setEmporiumList(List<Emporium> emporiumList) {
		this.emporiumList = emporiumList;
	}

}
