package br.com.lorvolio.semparar.events;

/**
 * Posted when the server answered an opt-in, opt-out or phone update; the message is the text
 * chosen from its result code.
 */
public class OnOptInSuccessEvent {

	private String message;

	public OnOptInSuccessEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
