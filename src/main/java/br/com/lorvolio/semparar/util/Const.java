package br.com.lorvolio.semparar.util;

/**
 * Addresses the app opens. Every address is a setting: the system property "semparar." + name
 * overrides the address written here.
 */
public class Const {

	/**
	 * TAG sale page. The device id is appended when it opens in the browser.
	 */
	public static final String TAG_SELL_URL = setting("tagsell", "https://www.tollpass.example/compre-tag?id=");

	/**
	 * Account portal page.
	 */
	public static final String MY_ACCOUNT_URL = setting("myaccount", "https://www.tollpass.example/minha-conta");

	/**
	 * Returns the system property "semparar." + name, or address when it is not set.
	 */
	public static String setting(String name, String address) {
		return System.getProperty("semparar." + name, address);
	}
}
