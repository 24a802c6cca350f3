package br.com.lorvolio.semparar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

	/**
	 * Parses date with the SimpleDateFormat pattern format. Names of days and months are read in
	 * English, as in HTTP headers ("Sat, 01 Mar 2016 00:00:00 GMT"). Returns null when the text
	 * does not parse.
	 */
	public static Date getDate(String date, String format) {
		try {
			return new SimpleDateFormat(format, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
