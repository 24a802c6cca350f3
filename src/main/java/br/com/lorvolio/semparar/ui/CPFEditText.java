package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.lorvolio.semparar.util.PhoneMask;

/**
 * CPF field: masks the input as ###.###.###-## while it is typed, and getCleanText gives the
 * digits alone.
 */
public class CPFEditText extends EditText {

	public CPFEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(PhoneMask.insert("###.###.###-##", this));
	}

	public String getCleanText() {
		return getText().toString().replaceAll("[^0-9]", "");
	}
}
