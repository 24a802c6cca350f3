/*
 * PhoneMask subclass that keeps a reference to the LoginSmsFragment using it.
 */
package br.com.lorvolio.semparar.fragments.login;

import br.com.lorvolio.semparar.util.PhoneMask;

class LoginSmsPhoneMask extends PhoneMask {
	final LoginSmsFragment fragment;

	LoginSmsPhoneMask(LoginSmsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
}
