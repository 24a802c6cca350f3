package br.com.lorvolio.semparar.events;

/**
 * Posted when a request fails, and also for some plain notices. The message is shown to the user
 * as given.
 */
public class OnRequestErrorEvent {

	private String message;

	public OnRequestErrorEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
