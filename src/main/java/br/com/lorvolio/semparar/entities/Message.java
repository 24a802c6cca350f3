package br.com.lorvolio.semparar.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A message for the account holder: stored when a push arrives, or read from the Messages call.
 * Its page is shown from url.
 */
@Table(name = "Messages")
public class Message extends Model {

	/**
	 * Server id, the one MessageReadStatus sends as IdMessage. 0 for a message that came by push.
	 */
	@Expose
	@SerializedName("IdMessage")
	@Column(name = "idMessage")
	private int idMessage;
	@Expose
	@SerializedName("Read")
	@Column(name = "read")
	private boolean read;
	@Expose
	@SerializedName("Text")
	@Column(name = "text")
	private String text;
	@Expose
	@SerializedName("Url")
	@Column(name = "url")
	private String url;
	@Expose
	@SerializedName("Date")
	@Column(name = "date")
	private String date;
	@Expose
	@SerializedName("Title")
	@Column(name = "title")
	private String title;
	@Expose
	@SerializedName("Hour")
	@Column(name = "hour")
	private String hour;
	@Expose
	@SerializedName("CpfCnpj")
	@Column(name = "cpfCnpj")
	private String cpfCnpj;

	/**
	 * ActiveAndroid builds loaded rows through this no-argument constructor.
	 */
	public Message() {
	}

	public Message(boolean read, String text, String url, String date, String title, String hour,
			String cpfCnpj) {
		this.read = read;
		this.text = text;
		this.url = url;
		this.date = date;
		this.title = title;
		this.hour = hour;
		this.cpfCnpj = cpfCnpj;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}
}
