/*
 * SQLite helper for the "lugares" database, schema version 1. On first creation it builds one
 * table of places and seeds it with five shop rows. After that file exists, onCreate is not run
 * again, so changes to the seed data only reach fresh installs.
 */
package com.example.fideliza;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LugaresBD extends SQLiteOpenHelper 
{
	public LugaresBD(Context contexto) 
	{
	 // The database name and the version 1 passed here decide when onCreate or onUpgrade is
	 // called.
	 super(contexto , "lugares" , null , 1);
	}

	@Override
	public void onCreate(SQLiteDatabase bd) 
	{
	 // Each seed INSERT below gives VALUES without a column list, so every row must supply all 13
	 // columns in this exact order. null in _id lets AUTOINCREMENT assign the key. Longitude comes
	 // before latitude, e.g. -0.384092 then 39.469902. tipo stores TipoLugar.TIENDA.ordinal(), so
	 // reordering that enum changes what saved rows mean. fecha is the creation time in
	 // milliseconds.
	 bd.execSQL("CREATE TABLE lugares "+
			    "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
			    " nombre TEXT,"+
			    " direccion TEXT,"+
			    " longitud REAL,"+
			    " latitud REAL,"+
			    " tipo INTEGER,"+
			    " foto TEXT,"+
			    " telefono INTEGER,"+
			    " url TEXT,"+
			    " comentario TEXT,"+
			    " fecha LONG,"+
			    " valoracion REAL," +
			    "distancia LONG)");
	 
	 // Anyadimos Valencia
	 	
	 
	 bd.execSQL("INSERT INTO lugares VALUES "+
	 		    "(null, 'Tienda Valencia', 'Calle Ejemplo, 1"+
	 		    " - 46000, Valencia', "+
	 			" -0.384092, 39.469902, "+TipoLugar.TIENDA.ordinal()+","+
	 		    " 'http://www.tienda.example/uploads/img4d80b418244d7.gif', 600000001, 'http://www.tienda.example',"+
	 			" 'En el centro de Valencia.', "+
	 		    System.currentTimeMillis()+", 3.0, 0)");
	 
	 
	 // Anyadimos Madrid
	 
	 bd.execSQL("INSERT INTO lugares VALUES "+
 		    "(null, 'Tienda Madrid', 'Calle Ejemplo, 2"+
 		    " - 28000, Madrid', "+
 			" -3.693101, 40.454866, "+TipoLugar.TIENDA.ordinal()+","+
 		    " 'http://www.tienda.example/uploads/img4cc6fc678304b.jpg',  600000002, 'http://www.tienda.example',"+
 			" 'Especialistas en peces tropicales.', "+
 		    System.currentTimeMillis()+", 3.0, 0)");
	 
	// Pinto
	 
	 
	 
	 bd.execSQL("INSERT INTO lugares VALUES "+
 		    "(null, 'Tienda Pinto', 'Calle Ejemplo, 3"+
 		    "- 28300, Pinto (Madrid)', "+
 			" -3.699517, 40.25228, "+TipoLugar.TIENDA.ordinal()+","+
 		    " 'http://www.tienda.example/uploads/img4cc15904a883c.gif', 600000003, 'http://www.tienda.example',"+
 			" 'Todo para su mascota.', "+
 		    System.currentTimeMillis()+", 3.0, 0)");
	 
	 // Andorra
	 
	 bd.execSQL("INSERT INTO lugares VALUES "+
 		    "(null, 'Tienda Andorra', 'Calle Ejemplo, 4"+
 		    " - 44500 Andorra (Teruel)', "+
 			" -0.44529, 40.977339, "+TipoLugar.TIENDA.ordinal()+","+
 		    " 'http://www.tienda.example/uploads/img5406d0a02160e.gif', 600000004, 'http://www.tienda.example',"+
 			" 'Su tienda en Teruel.', "+
 		    System.currentTimeMillis()+", 3.0, 0)");
	 
	 // Albal
	 
  	 bd.execSQL("INSERT INTO lugares VALUES "+
  		    "(null, 'Tienda Albal', 'Calle Ejemplo, 5 - 46470 Albal, Valencia', "+
  			" -0.414605, 39.396457, "+TipoLugar.TIENDA.ordinal()+","+
  		    " 'http://www.tienda.example/uploads/img4cbc34d78920d.gif',  600000005, 'http://www.tienda.example',"+
  			" 'Su tienda de mascotas.', "+
  		    System.currentTimeMillis()+", 3.0, 0)");
	 
	}
	/**
	 * Left empty: raising the version number runs this method and keeps the existing schema and
	 * rows.
	 */
	public void onUpgrade(SQLiteDatabase db, int viejaVers, int nuevaVer) {}
}
