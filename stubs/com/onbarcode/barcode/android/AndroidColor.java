// Stand-in for the OnBarcode library's AndroidColor (not served by any registry): a colour.
package com.onbarcode.barcode.android;

import android.graphics.Color;

public class AndroidColor {

	public static final AndroidColor black = new AndroidColor(Color.BLACK);
	public static final AndroidColor white = new AndroidColor(Color.WHITE);

	final int color;

	public AndroidColor(int color) {
		this.color = color;
	}
}
