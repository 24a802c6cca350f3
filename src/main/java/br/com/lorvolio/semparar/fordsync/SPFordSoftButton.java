/*
 * Soft buttons with fixed numeric ids from 100 to 105, returned by getNumVal.
 */
package br.com.lorvolio.semparar.fordsync;

import br.com.lorvolio.semparar.entities.Emporium;

public enum SPFordSoftButton {

	Fuel(100), 
	Park(101), 
	Store(102), 
	Map(103), 
	Back(104), 
	Travel(105);

	private int numVal;

	SPFordSoftButton(int numVal) {
		this.numVal = numVal;
	}

	public int getNumVal() {
		return numVal;
	}

	/**
	 * Only 100, 101 and 102 have their own case. Any other id, including 103 to 105, falls back to
	 * the TYPE_ABASTECA value.
	 */
	public static int getTypeNumber(int buttonNumber) {
		switch (buttonNumber) {
		case 100:
			return Emporium.TYPE.TYPE_ABASTECA.getValue();
		case 101:
			return Emporium.TYPE.TYPE_ESTACIONE.getValue();
		case 102:
			return Emporium.TYPE.TYPE_LOJAS.getValue();
		}
		return Emporium.TYPE.TYPE_ABASTECA.getValue();
	}

}
