package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's plain button; its look comes from the layouts that use it.
 */
public class MWSimpleButton extends Button {

	public MWSimpleButton(Context context) {
		super(context);
	}

	public MWSimpleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
