/*
 * Custom view that draws the user's loyalty code as an EAN-13 barcode, with a line of text under
 * it. The constructor first looks for the code in private preferences. If none is saved, it
 * fetches the code from a server with TareaLicencia, waits up to four seconds, and then records
 * the screen width. onDraw later passes both values to BarcodeEAN13. The code and width are static
 * fields, so every instance and the static drawing method share whichever values were written
 * last.
 */
package com.example.fideliza;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.AndroidFont;
import com.onbarcode.barcode.android.EAN13;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AndroidBarcodeView extends View {

	static int width_pan;
   	static String code;
   	
   	
   	private Context contexto;
  //*********************************************************  
	public AndroidBarcodeView(Context context) {
		super(context);
        
		contexto=context;
		
		
		// Se carga la imagen de fondo
		setBackgroundResource(R.drawable.fondo_int);
		
		// Comprobar si tenemos guardado el codigo fideliza
		SharedPreferences prefs = context.getSharedPreferences("fideliza",Context.MODE_PRIVATE);
	    // An empty default means no code has been saved yet, which sends control to the server
	    // fetch.
	    String numfideliza = prefs.getString("numfideliza", ""); 	
	    
	    // Si tenemos número de fideliza
	    if(!"".equals(numfideliza))
	    {
	    	code=numfideliza;
	    }
	    else // en otro caso vamos a buscarlo
	    {	      
	    	
			// Obtenemos el numero del usuario
	    	code=obtener_lic();
	    	
	    	// "0" is the failure value from obtener_lic, so it is never saved. A failed fetch is
	    	// therefore retried the next time this view is built.
	    	if(!"0".equals(code))
	    	{
	    		// Actualizar valor
	    		SharedPreferences.Editor editor = prefs.edit();
	    		editor.putString("numfideliza", code);
	    		editor.commit();
	    	}
	    }						
        		
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	
		Display display = wm.getDefaultDisplay();
	
		// The width is in pixels and is read later both for the bar module size and for the text
		// size.
		width_pan = display.getWidth(); 

    }


    @Override
    protected void onDraw(Canvas canvas) {

    	super.onDraw(canvas);
    	
    	
    	try {
    		// Any exception thrown while drawing is printed and swallowed, so the view then shows
    		// only its background. One example is parseLong rejecting a code that isn't all
    		// digits.
    		BarcodeEAN13(canvas);  
           } catch (Exception e) {
        	   e.printStackTrace();
           }

	}
 
 // ***********************************	
 // obtener_lic
 // ***********************************
	

	private String obtener_lic()
	{

		try 
		{

			TareaLicencia tarea = new TareaLicencia();
			tarea.execute();
			// get() blocks the calling thread until the task finishes or four seconds pass. Every
			// failure path ends in a toast and the "0" return below.
			return tarea.get(4 , TimeUnit.SECONDS);				
			
		}  
		catch (TimeoutException e) 
		{
			Toast.makeText(contexto,"Tiempo excedido al conectar", Toast.LENGTH_LONG).show();
		}
		catch (CancellationException ec)
		{
			Toast.makeText(contexto,"Error al conectar con servidor", Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			Toast.makeText(contexto,"Error con tarea asíncrona", Toast.LENGTH_LONG).show();
		}
						
		return "0";
	}

 
 // ****************************************************
 // TareaLicencia - obtiene la licencia del servidor
 // ****************************************************

	 private class TareaLicencia extends AsyncTask<Void, Void, String>
	 {
		 protected String doInBackground(Void... parametros) 
		 {
			 
			 // "0" remains the result when the response isn't HTTP_OK, so the caller treats the
			 // fetch as failed.
			 String linea="0";
			 
			 try
			 {
				 
				 /* Conexion */
				 URL url  = new URL("http://www.servidor.example/licencia.php?cod=pi");
				 HttpURLConnection conexion =  (HttpURLConnection) url.openConnection();
				 
				 /* OK */ 
				 if(conexion.getResponseCode()==HttpURLConnection.HTTP_OK)
				 {
					 BufferedReader reader = new BufferedReader(new InputStreamReader (conexion.getInputStream()));
					 linea=reader.readLine();
					 reader.close();
				 }				 			 				 
				 			 
			 } 
			 catch(Exception e)	 {	cancel(true);	 }
				 
			 // When the catch above calls cancel(true), the get() in obtener_lic throws
			 // CancellationException instead of returning this value.
			 return linea;
		 }
	 }
 
 
 // ***************************************
 // dibujar codigo EAN13
 // ***************************************


 	private static void BarcodeEAN13(Canvas canvas) throws Exception
 	{
 		// setData receives the code zero-padded to 12 digits, so "12345" becomes "000000012345".
 		// Codes longer than 12 digits are not trimmed.
 		EAN13 barcode = new EAN13();
 		
 		// Obtener el codigo adecuado
 		barcode.setData(String.format("%012d", Long.parseLong(code)));
 		barcode.setUom(0);
 		
 		// Integer division happens before the float conversion. A width of 720 gives 720/100 = 7,
 		// minus 1, so the module width is 6.0.
 		float xval=width_pan/100-1;
 		barcode.setX(xval);
 		barcode.setY(100F);

 		barcode.setLeftMargin(10F);
 		barcode.setRightMargin(10F);
 		barcode.setTopMargin(10F);
 		barcode.setBottomMargin(10F);

 		barcode.setResolution(70);

 		barcode.setShowText(true);
 		barcode.setTextFont(new AndroidFont("Arial", Typeface.NORMAL, 21));
 		barcode.setTextMargin(6F);

 		barcode.setTextColor(AndroidColor.black);
 		barcode.setForeColor(AndroidColor.black);
 		barcode.setBackColor(AndroidColor.white);

 		RectF bounds = new RectF(30F, 30F, 0F, 0F);
 		barcode.drawBarcode(canvas, bounds);
 		
 		
 		// Aqui ponemos el codigo. 
 		Paint pincel = new Paint();
		pincel.setColor(Color.BLUE);
		pincel.setStrokeWidth(2);
		// The font size scales with the screen: a width of 720 gives size 72.
		pincel.setTextSize(width_pan/10); // Tamaño de la fuente
		// The text is drawn at x=30 with its baseline at y=250, on top of the barcode area.
		canvas.drawText("Cod: "+code,30,250,pincel);

 	}
}
