package br.com.lorvolio.semparar.util;

import android.content.Context;

import br.com.lorvolio.semparar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class CommonUtils {

	/**
	 * Keys of the radio (Nextel) number ranges, bundled in R.array.nextel_prefixes: each is the
	 * DDD plus the first four local digits, e.g. "117801". Numbers in these ranges keep eight
	 * local digits where other cell phones have nine.
	 */
	public static ArrayList<String> getNextelList(Context context) {
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.nextel_prefixes)));
	}

	/**
	 * Each word with its first letter in upper case and the rest in lower case: "RODOVIA DOS
	 * BANDEIRANTES" gives "Rodovia Dos Bandeirantes". Spacing is kept as it is.
	 */
	public static String capitalizedString(String text) {
		StringBuilder capitalized = new StringBuilder();
		boolean wordStart = true;
		for (char c : text.toCharArray()) {
			if (Character.isWhitespace(c)) {
				wordStart = true;
				capitalized.append(c);
			} else if (wordStart) {
				wordStart = false;
				capitalized.append(Character.toUpperCase(c));
			} else {
				capitalized.append(Character.toLowerCase(c));
			}
		}
		return capitalized.toString();
	}

	/**
	 * The day of a server date-time, yyyy-MM-dd'T'HH:mm:ss or just yyyy-MM-dd, written as
	 * dd/MM/yyyy: "2016-03-10T00:00:00" gives "10/03/2016". Text in another form is returned as
	 * it is.
	 */
	public static String getDayFromDate(String date) {
		try {
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			serverFormat.setLenient(false);
			return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(serverFormat.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
