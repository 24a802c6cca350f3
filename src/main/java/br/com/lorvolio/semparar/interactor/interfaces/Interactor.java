/*
 * Empty marker interface that declares no methods.
 */
package br.com.lorvolio.semparar.interactor.interfaces;

public interface Interactor {

}
