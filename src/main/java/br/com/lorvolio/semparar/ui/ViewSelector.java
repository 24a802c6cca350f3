package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that shows the platform's pressed/focused highlight over its child. Rows that should not
 * highlight clear it with setForeground(null).
 */
public class ViewSelector extends FrameLayout {

	public ViewSelector(Context context) {
		super(context);
		init(context);
	}

	public ViewSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		final TypedArray typedArray = context.obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
		setForeground(typedArray.getDrawable(0));
		typedArray.recycle();
	}
}
