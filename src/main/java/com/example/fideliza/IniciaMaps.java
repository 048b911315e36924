/*
 * Puts one marker per row of the lugares table on a map. When the activity is created it inflates
 * the mapa layout and takes the GoogleMap from its map fragment. It then reads every row through a
 * readable LugaresBD database and adds a marker at the row's latitude and longitude, titled with
 * its name. Both the cursor and the database are closed once the rows are read.
 */
package com.example.fideliza;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class IniciaMaps extends Activity {

	private GoogleMap mapa;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mapa);
	    
	    // setContentView must come first, because the map fragment only exists once the mapa
	    // layout is inflated.
	    mapa = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
	    
	    // Una marca por cada tienda de la base de datos
	    SQLiteDatabase bd = new LugaresBD(this).getReadableDatabase();
	    Cursor cursor = bd.rawQuery("SELECT nombre, latitud, longitud FROM lugares", null);
	    while(cursor.moveToNext())
	    {
	    	// Column indexes follow the SELECT order: 0 is nombre, 1 latitud and 2 longitud, so
	    	// LatLng gets 1 then 2.
	    	mapa.addMarker(new MarkerOptions()
	    			.position(new LatLng(cursor.getDouble(1), cursor.getDouble(2)))
	    			.title(cursor.getString(0)));
	    }
	    cursor.close();
	    bd.close();
	}
}
