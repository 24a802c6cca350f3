/*
 * Inflates the tile's layout into itself when built from an attribute set and keeps the picture
 * and both title labels. Callers fill in the tile through the getters.
 */
package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

/**
 * Home tile: a picture with a two-line title over it, built from view_home_item.
 */
public class ViewHomeItem extends RelativeLayout {

	private ImageView imgBackground;
	private TextView lblTitle;
	private TextView lblTitle2;

	/**
	 * Only this constructor is defined, so the tile is built from a layout or with an
	 * AttributeSet.
	 */
	public ViewHomeItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout's views become children of this RelativeLayout and the
		// call returns this view itself. The lookups below therefore search the tile's own
		// children.
		final View rootView = inflater.inflate(R.layout.view_home_item, this, true);

		imgBackground = (ImageView) rootView.findViewById(R.id.view_home_item_img_background);
		lblTitle = (TextView) rootView.findViewById(R.id.view_home_item_lbl_title);
		lblTitle2 = (TextView) rootView.findViewById(R.id.view_home_item_lbl_title2);
	}

	public ImageView getImgBackground() {
		return imgBackground;
	}

	public TextView getLblTitle() {
		return lblTitle;
	}

	public TextView getLblTitle2() {
		return lblTitle2;
	}
}
