/*
 * Describes one opening period: an opening hour and minute, a closing hour and minute, and a list
 * of weekday strings. The same object is both a Gson-mapped JSON object and an ActiveAndroid row
 * in the "WorkingTimes" table.
 */
package br.com.lorvolio.semparar.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "WorkingTimes")
public class WorkingTime extends Model {

	@Expose
	@SerializedName("openningHour")
	@Column(name = "openningHour")
	private int openningHour;
	@Expose
	@SerializedName("openningMinute")
	@Column(name = "openningMinute")
	private int openningMinute;
	/**
	 * Hours and minutes are plain ints with no range or ordering check, so a closing time earlier
	 * than the opening time is stored as is.
	 */
	@Expose
	@SerializedName("closingHour")
	@Column(name = "closingHour")
	private int closingHour;
	@Expose
	@SerializedName("closingMinute")
	@Column(name = "closingMinute")
	private int closingMinute;
	@Expose
	@SerializedName("weekDays")
	@Column(name = "weekDays")
	private String[] weekDays;

	public int getOpenningHour() {
		return openningHour;
	}

	public void setOpenningHour(int openningHour) {
		this.openningHour = openningHour;
	}

	public int getOpenningMinute() {
		return openningMinute;
	}

	public void setOpenningMinute(int openningMinute) {
		this.openningMinute = openningMinute;
	}

	public int getClosingHour() {
		return closingHour;
	}

	public void setClosingHour(int closingHour) {
		this.closingHour = closingHour;
	}

	public int getClosingMinute() {
		return closingMinute;
	}

	public void setClosingMinute(int closingMinute) {
		this.closingMinute = closingMinute;
	}

	public String[] getWeekDays() {
		return weekDays;
	}

	public void setWeekDays(String[] weekDays) {
		this.weekDays = weekDays;
	}
}
