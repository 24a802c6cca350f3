/*
 * Declares an empty TravelActivity class with no members or behaviour.
 */
package br.com.lorvolio.semparar.activities;

public class TravelActivity {}
