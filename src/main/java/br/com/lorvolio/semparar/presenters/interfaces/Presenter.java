/*
 * Base contract every presenter here extends, parameterized by the view type T that takeView
 * receives.
 */
package br.com.lorvolio.semparar.presenters.interfaces;

public interface Presenter<T> {

	void takeView(T view);
	void dropView();
}
