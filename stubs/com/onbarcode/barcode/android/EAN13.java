// Stand-in for the OnBarcode library's EAN13 (not served by any registry): zxing encodes the
// 12 digits and their check digit to bars, which are drawn on the Canvas. Measures are in
// pixels (uom 0, the only unit used here), so the resolution changes nothing.
package com.onbarcode.barcode.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.oned.EAN13Writer;

/**
 * drawBarcode fills the background, draws each true module as an x-by-y bar, then centres the 12
 * digits below with a check digit weighted 1 and 3; the outer modulo makes a sum of 90 give 0, not
 * 10.
 */
public class EAN13 {

	private String data;
	private float x, y, leftMargin, rightMargin, topMargin, bottomMargin, textMargin;
	private boolean showText;
	private AndroidFont textFont;
	private AndroidColor textColor, foreColor, backColor;

	public void setData(String data) { this.data = data; }
	public void setUom(int uom) { }
	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }
	public void setLeftMargin(float margin) { leftMargin = margin; }
	public void setRightMargin(float margin) { rightMargin = margin; }
	public void setTopMargin(float margin) { topMargin = margin; }
	public void setBottomMargin(float margin) { bottomMargin = margin; }
	public void setResolution(int resolution) { }
	public void setShowText(boolean showText) { this.showText = showText; }
	public void setTextFont(AndroidFont font) { textFont = font; }
	public void setTextMargin(float margin) { textMargin = margin; }
	public void setTextColor(AndroidColor color) { textColor = color; }
	public void setForeColor(AndroidColor color) { foreColor = color; }
	public void setBackColor(AndroidColor color) { backColor = color; }

	public void drawBarcode(Canvas canvas, RectF bounds) {
		boolean[] modulos = new EAN13Writer().encode(data);
		float texto = showText ? textMargin + textFont.size : 0;
		float left = bounds.left + leftMargin, top = bounds.top + topMargin;
		Paint pincel = new Paint();
		pincel.setColor(backColor.color);
		canvas.drawRect(bounds.left, bounds.top, left + modulos.length * x + rightMargin,
				top + y + texto + bottomMargin, pincel);
		pincel.setColor(foreColor.color);
		for (int i = 0; i < modulos.length; i++) {
			if (modulos[i]) {
				canvas.drawRect(left + i * x, top, left + (i + 1) * x, top + y, pincel);
			}
		}
		if (showText) {
			int suma = 0;
			for (int i = 0; i < 12; i++) {
				suma += (data.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
			}
			pincel.setColor(textColor.color);
			pincel.setTypeface(textFont.typeface);
			pincel.setTextSize(textFont.size);
			pincel.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(data + (10 - suma % 10) % 10, left + modulos.length * x / 2, top + y + texto, pincel);
		}
	}
}
