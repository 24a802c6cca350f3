/*
 * RelativeLayout that inflates a title label and a background image into itself and can recolor
 * the circle shape held in its own background drawable.
 */
package br.com.lorvolio.semparar.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lorvolio.semparar.R;

public class ViewCircle extends RelativeLayout {

	private TextView lblTitle;
	private ImageView imgCircleBackground;

	public ViewCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes rootView this layout itself, so the lookups below search its new
		// children.
		final View rootView = inflater.inflate(R.layout.view_circle, this, true);

		lblTitle = (TextView) rootView.findViewById(R.id.view_circle_lbl_title);
		imgCircleBackground = (ImageView) rootView.findViewById(R.id.view_circle_img_background);
	}

	public void changeCircleColor(int color) {
		// Requires the view's background to be a LayerDrawable holding a GradientDrawable layer
		// with id view_circle_img_background; any other background makes the cast throw
		// ClassCastException, and a missing layer leaves shape null so setColor throws.
		final LayerDrawable background = (LayerDrawable) getBackground();
		final GradientDrawable shape = (GradientDrawable) background.findDrawableByLayerId(R.id.view_circle_img_background);
		// Takes a packed ARGB int, for example 0xFFFF0000 for opaque red, and replaces the shape's
		// fill color.
		shape.setColor(color);
	}

	public TextView getLblTitle() {
		return lblTitle;
	}

	public void setLblTitle(TextView lblTitle) {
		this.lblTitle = lblTitle;
	}

	public ImageView getImgCircleBackground() {
		return imgCircleBackground;
	}

	public void setImgCircleBackground(ImageView imgCircleBackground) {
		this.imgCircleBackground = imgCircleBackground;
	}
}
