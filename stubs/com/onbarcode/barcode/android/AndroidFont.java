// Stand-in for the OnBarcode library's AndroidFont (not served by any registry):
// a Typeface of the given family and style, with its size in pixels.
package com.onbarcode.barcode.android;

import android.graphics.Typeface;

public class AndroidFont {

	final Typeface typeface;
	final float size;

	public AndroidFont(String family, int style, int size) {
		this.typeface = Typeface.create(family, style);
		this.size = size;
	}
}
