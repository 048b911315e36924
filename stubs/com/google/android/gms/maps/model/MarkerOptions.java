// Stand-in for Google Maps Android API v2's MarkerOptions: a marker's place and title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng posicion;
	private String titulo;

	public MarkerOptions position(LatLng posicion) {
		this.posicion = posicion;
		return this;
	}

	public MarkerOptions title(String titulo) {
		this.titulo = titulo;
		return this;
	}

	public LatLng getPosition() {
		return posicion;
	}

	public String getTitle() {
		return titulo;
	}
}
