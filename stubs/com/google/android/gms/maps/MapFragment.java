// Stand-in for Google Maps Android API v2's MapFragment, which is not served by any registry
// and renders through Google Play services on a device: its view is a plain GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private GoogleMap mapa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mapa = new GoogleMap(inflater.getContext());
		return mapa;
	}

	public final GoogleMap getMap() {
		return mapa;
	}
}
