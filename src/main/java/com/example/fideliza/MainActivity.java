/*
 * Main menu screen. Two animated image buttons open the shop map (IniciaMaps) and the loyalty card
 * (Activar), while the logo spins in. During onCreate it fetches a list of text messages from a
 * server with TareaLista and waits up to four seconds. If any messages arrive, MiThread rotates
 * them through the mensaje TextView. The lifecycle callbacks pause, resume and stop that thread,
 * which depends on thread existing exactly when mensajes is non-empty.
 */
package com.example.fideliza;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MainActivity extends Activity {
	
	private MiThread thread;
	/**
	 * Never null after onCreate, because listaMensajes returns an empty Vector on every failure.
	 */
	private Vector<String> mensajes;
	private ImageView bMaps;
	private ImageView bTarj;
	private TextView tmensaje;
	private ImageView logo;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		bMaps = (ImageView)findViewById(R.id.tiendas);
		Animation animacioncfg = AnimationUtils.loadAnimation(this, R.anim.aparecer);
		bMaps.startAnimation(animacioncfg); 
		bMaps.setOnClickListener(new ImageView.OnClickListener() {
			@Override
	        public void onClick(View v) {
	        	lanzarMaps(null);
	         }
	      });
		
		bTarj = (ImageView)findViewById(R.id.tarjeta);
		animacioncfg = AnimationUtils.loadAnimation(this, R.anim.aparecer_2);
		bTarj.startAnimation(animacioncfg); 
		bTarj.setOnClickListener(new ImageView.OnClickListener() {
			@Override
	        public void onClick(View v) {
				lanzarTarj(null);
	         }
	      });
		
		logo = (ImageView)findViewById(R.id.imageView1);
		
		
		animacioncfg = AnimationUtils.loadAnimation(this, R.anim.giro_con_zoom);
		logo.startAnimation(animacioncfg); 
		
		
		// Lanzamos tarea de obtencion de mensaje y actualizamos si hay...	
		mensajes=listaMensajes();
		// With no messages the thread is never created, so the lifecycle methods below repeat this
		// size check before touching thread.
		if(mensajes.size()!=0)
		{		
			thread = new MiThread(mensajes);
			thread.start();
		}

	}
    // **************************************************************
    // lanzarMaps
    // **************************************************************
	public void lanzarMaps(View view) 
	{
	
		Intent i = new Intent(this, IniciaMaps.class);
		startActivity(i);
		
	}
	
	// **************************************************************
    // lanzarTarjeta
    // **************************************************************
	public void lanzarTarj(View view)
	{
		
		Intent i = new Intent(this, Activar.class);
		startActivity(i);
	}
	
	
	 // *****************************************************************
	 // listaMensajes
	 // *****************************************************************
	
	 public Vector<String> listaMensajes()
	 {
		
		 try {
			 
			 TareaLista tarea = new TareaLista();
			 tarea.execute();
			 // Blocks the UI thread for at most four seconds while the background task runs.
			 return tarea.get(4 , TimeUnit.SECONDS);
		 }
		 catch (TimeoutException e) 
		 {
			 Toast.makeText(this,"Tiempo excedido al conectar", Toast.LENGTH_LONG).show();
		 }		 
		 catch (CancellationException ec)
		 {
			 Toast.makeText(this,"Error al conectar con servidor", Toast.LENGTH_LONG).show();
		 }
		 catch (Exception e)
		 {
			 Toast.makeText(this,"Error con tarea asíncrona", Toast.LENGTH_LONG).show();
		 }
						
		 // An empty list is returned on timeout, cancellation or any other error, so callers never
		 // see null.
		 return new Vector<String>();
	 }
	
	// **********************************************************************
	// onPause
	// **********************************************************************
	@Override
	protected void onPause() {
		
		super.onPause();
		// The thread keeps running while paused and only blocks at its next check, after the
		// current three-second wait.
		if(mensajes.size()!=0)
		{
			thread.pausar();
		}
	}

	// **********************************************************************
	// onResume
	// **********************************************************************
     
	@Override
	protected void onResume() {       
		
		super.onResume();  
		if(mensajes.size()!=0)
		{
			thread.reanudar();
		}
	}

	// **********************************************************************
	// onDestroy
	// **********************************************************************

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if(mensajes.size()!=0)
		{
			thread.detener();
		}
	}
	
	// **************************************
    // Shows one message every 3 seconds
    // **************************************
	
	class MiThread extends Thread
	{
		/**
		 * corriendo ends the loops in run(). pausa makes the loop wait on this thread object's
		 * monitor until reanudar() calls notify().
		 */
		private boolean corriendo , pausa;
		private Vector<String> msg;
		
		// **************************************
		// pausar
		// **************************************
		public synchronized void pausar() 
		{
			pausa = true;
		}
			
		// **************************************
		// reanudar
		// **************************************	
		public synchronized void reanudar() 
		{
			pausa = false;
			// Wakes the thread blocked in wait() inside run(), which then sees pausa is false and
			// continues.
			notify();
		}
	     
		// **************************************
		// detener
		// **************************************
		public void detener() 
		{
			corriendo = false;
			// A paused thread is parked in wait(), so it must be woken to notice corriendo is
			// false and leave run().
			if(pausa) 
			{
				reanudar();
			}
		}
	
		// **************************************
		// Inicializa y llama a la hebra padre
		// **************************************
		public MiThread(Vector<String> msg) 
		{
			super();
			this.msg=msg;
		}
	
		// **************************************
		// Muestra 1 mensaje cada 3 segundos
		// **************************************
		public void run() 
		{
			//Mostramos mensajes
			tmensaje = (TextView)findViewById(R.id.mensaje);
			
			//Corremos la aplicacion
			corriendo = true;

			int indice=0;
			
	        while (corriendo) 
	        {      	
	        	
	        	// The loop cycles through the messages forever. With three messages, indices 0, 1
	        	// and 2 each show for three seconds, then the cycle starts again. Testing
	        	// corriendo here lets detener() stop it partway through a cycle.
	        	for(indice=0;indice<msg.size() && corriendo;indice++) // Recorremos todos los mensajes
	        	{	        		
	        		// Nuevo runnable para cambiar de mensaje
	    			MyRunnable myRunnable = new MyRunnable(indice);
	    		    // TextView changes must run on the UI thread, so each update is posted there
	    		    // instead of being made from this thread.
	    		    runOnUiThread(myRunnable);

	    			
	    			// Esperamos hasta la siguiente 
	    			try {	Thread.sleep(3000);	}
	    			catch (InterruptedException e) { e.printStackTrace(); }
	    			
	    			
	    			// Verificamos el estado de la hebra
	    			synchronized (this) 
	    			{
	    				// A while loop rather than an if means the thread waits again if it wakes
	    				// while pausa is still true.
	    				while (pausa)
	    				{
	    					try
	    					{
	    						// An exception from wait() is ignored, so the loop checks pausa
	    						// again and resumes waiting if still paused.
	    						wait();
	    					}
	    					catch (Exception e) 
	    					{							
	    					}
	    				}
	    			}
	    			
	        	}
	        }
		}
		 
		// **************************************
		// Muestra el mensaje indicado
		// **************************************
		class MyRunnable implements Runnable
		{
		    private final int indice;
	
		    public MyRunnable(int indice)
		    {
		        this.indice = indice;            
		    }
	
		    @Override
		    public void run () 
		    {	        	
		    	// The index is captured when the runnable is created, so each update shows the
		    	// message chosen at posting time.
		    	tmensaje.setText(msg.get(indice));
		    }
		}
	}
 
	
	
 // ****************************************************
 // TareaLista - obtiene la lista del servidor
 // ****************************************************

	 private class TareaLista extends AsyncTask<Void, Void, Vector<String>>
	 {
		 protected Vector<String> doInBackground(Void... parametros) 
		 {
			 // An empty list is returned on failure, but cancel(true) makes get() in listaMensajes
			 // throw CancellationException instead of returning it.
			 Vector<String> listaMensajes=new Vector<String>();
			 
			 try
			 {
				 
				 /* Conexion */
				 URL url  = new URL("http://www.servidor.example/mensaje.php?cod=pi");
				 HttpURLConnection conexion =  (HttpURLConnection) url.openConnection();
				 
				 
				 /* OK */ 
				 if(conexion.getResponseCode()==HttpURLConnection.HTTP_OK)
				 {
					 BufferedReader reader = new BufferedReader(new InputStreamReader (conexion.getInputStream()));
					 // Each line of the body is one message. The first empty line or the end of
					 // the stream ends the list.
					 String cadena=reader.readLine();
					 
					 // Se lee hasta una linea vacia o el final de la respuesta
					 while(cadena!=null && !cadena.equals(""))
					 {
						 listaMensajes.add(cadena);
						 
						 cadena=reader.readLine();						 
					 }
					 reader.close();
				 }				 
				 else 
				 {
					 Log.e("Fideliza", conexion.getResponseMessage());
					 // A non-OK response cancels the task, which listaMensajes reports as a server
					 // connection error.
					 cancel(true);
				 }
			 } 
			 catch(Exception e)	 {	Log.e("Fideliza", e.getMessage(),e); cancel(true);	 }
				 
			 return listaMensajes;
		 }
	 }	
}
