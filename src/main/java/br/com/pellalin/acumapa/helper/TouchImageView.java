package br.com.pellalin.acumapa.helper;

import android.content.Context;
import android.widget.ImageView;

/** The photo view of a gallery page */
public class TouchImageView extends ImageView {
	/**
	 * Only this constructor exists, so the view cannot be inflated from XML.
	 */
	public TouchImageView(Context context) {
		super(context);
	}
}
