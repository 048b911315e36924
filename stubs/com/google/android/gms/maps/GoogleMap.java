// Stand-in for Google Maps Android API v2's GoogleMap: no tiles, each marker is drawn as a dot
// with its title at its place, longitude to x and latitude to y, fitted to the view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap extends View {

	private static final float MARGEN = 80;
	private final List<MarkerOptions> marcas = new ArrayList<>();

	GoogleMap(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
	}

	/**
	 * Returns nothing here, unlike the Maps API, whose addMarker returns the Marker it adds.
	 */
	public final void addMarker(MarkerOptions marca) {
		marcas.add(marca);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double oeste = 180, este = -180, sur = 90, norte = -90;
		for (MarkerOptions m : marcas) {
			LatLng p = m.getPosition();
			oeste = Math.min(oeste, p.longitude);
			este = Math.max(este, p.longitude);
			sur = Math.min(sur, p.latitude);
			norte = Math.max(norte, p.latitude);
		}
		float ancho = getWidth() - 2 * MARGEN, alto = getHeight() - 2 * MARGEN;
		Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
		pincel.setTextSize(16);
		pincel.setTextAlign(Paint.Align.CENTER);
		for (MarkerOptions m : marcas) {
			LatLng p = m.getPosition();
			float x = MARGEN + (float) ((p.longitude - oeste) / Math.max(este - oeste, 1e-9)) * ancho;
			float y = MARGEN + (float) ((norte - p.latitude) / Math.max(norte - sur, 1e-9)) * alto;
			pincel.setColor(Color.RED);
			canvas.drawCircle(x, y, 8, pincel);
			pincel.setColor(Color.BLACK);
			canvas.drawText(m.getTitle(), x, y - 12, pincel);
		}
	}
}
