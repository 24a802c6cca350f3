package br.com.lorvolio.semparar.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks such as "###.###.###-##" (CPF), "AAA-####" (plate) or "(##)#####-####" (cell
 * phone). In a mask '#' takes a digit, 'A' takes a letter and '9' also takes a digit (the update
 * dialog writes "(9#)#####-####"); every other character is written as it stands.
 */
public class PhoneMask {

	/**
	 * Applies mask to the letters and digits of text. Characters that do not fit the next position
	 * are dropped, characters beyond the mask are dropped, and the result stops after the last
	 * filled position: "###.###.###-##" and "1234567" give "123.456.7".
	 */
	public static String insert(String mask, String text) {
		String str = unmask(text);
		StringBuilder masked = new StringBuilder();
		int end = 0;
		int i = 0;
		for (char m : mask.toCharArray()) {
			if (m == '#' || m == '9' || m == 'A') {
				while (i < str.length() && !fits(m, str.charAt(i))) {
					i++;
				}
				if (i >= str.length()) {
					break;
				}
				masked.append(str.charAt(i));
				i++;
				end = masked.length();
			} else {
				masked.append(m);
			}
		}
		return masked.substring(0, end);
	}

	/**
	 * Watcher that rewrites ediTxt with mask after every change and puts the cursor at the end.
	 */
	public static TextWatcher insert(final String mask, final EditText ediTxt) {
		return watcher(mask, mask, ediTxt);
	}

	/**
	 * Like insert(mask, ediTxt), for cell phones with eight or nine local digits: with up to ten digits the
	 * eight-digit form "(##)####-####" is used, with eleven the nine-digit form "(##)#####-####",
	 * whichever of the two mask is.
	 */
	public static TextWatcher insertCellPhone(final String mask, final EditText ediTxt) {
		String shortMask = mask.replace("#####-", "####-");
		return watcher(shortMask, shortMask.replace("####-", "#####-"), ediTxt);
	}

	/**
	 * Uses longMask once the text has more letters and digits than shortMask has positions.
	 */
	private static TextWatcher watcher(final String shortMask, final String longMask, final EditText ediTxt) {
		final int shortLength = shortMask.replaceAll("[^#9A]", "").length();
		return new TextWatcher() {
			private boolean isUpdating;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (isUpdating) {
					return;
				}
				String str = s.toString();
				String masked = insert(unmask(str).length() > shortLength ? longMask : shortMask, str);
				if (!masked.equals(str)) {
					isUpdating = true;
					ediTxt.setText(masked);
					ediTxt.setSelection(masked.length());
					isUpdating = false;
				}
			}
		};
	}

	/**
	 * Keeps only the letters and digits of s: "(11)98765-4321" gives "11987654321".
	 */
	public static String unmask(String s) {
		return s.replaceAll("[^A-Za-z0-9]", "");
	}

	private static boolean fits(char m, char c) {
		if (m == 'A') {
			return Character.isLetter(c);
		}
		return Character.isDigit(c);
	}
}
