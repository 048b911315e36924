/*
 * Tests the main screen's message display and its error toasts against a local Servidor, which is
 * reached by pointing the JVM's HTTP proxy at it. servidor writes the messages to a temporary
 * file, starts the server on a free port and sets the proxy. esperar polls the message view while
 * running the main looper. The tests cover messages cycling up to the first blank line, pausing
 * and destroying the activity, a refused connection, and a server that never answers.
 */
package com.example.fideliza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These are JVM-wide properties, so the proxy stays in force for later tests in the same JVM
	 * until another call changes it.
	 */
	static void proxy(int puerto) {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(puerto));
	}

	static HttpServer servidor(String mensajes) throws Exception {
		File fichero = File.createTempFile("mensajes", ".txt");
		fichero.deleteOnExit();
		Files.write(fichero.toPath(), mensajes.getBytes());
		// Port 0 lets the system choose a free port; getAddress then reports the port actually
		// bound.
		HttpServer servidor = Servidor.iniciar(0, fichero.getPath());
		proxy(servidor.getAddress().getPort());
		return servidor;
	}

	private static void esperar(TextView mensaje, String texto) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 s), running the main looper so that text
		// posted from other threads reaches the view; the final assertEquals fails if the text
		// never arrives.
		for (int i = 0; i < 100 && !texto.contentEquals(mensaje.getText()); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(texto, mensaje.getText().toString());
	}

	@Test
	public void muestraLosMensajesHastaLaLineaVaciaCada3sYParaEnPausaYAlDestruir() throws Exception {
		HttpServer servidor = servidor("Primero\nSegundo\n\nOculto\n");
		try {
			ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
			TextView mensaje = controlador.get().findViewById(R.id.mensaje);
			esperar(mensaje, "Primero");
			controlador.pause();
			// Waiting 3.5 s spans one 3 s step, so any change made during the pause would show
			// here.
			Thread.sleep(3500);
			shadowOf(getMainLooper()).idle();
			assertEquals("Primero", mensaje.getText().toString());
			controlador.resume();
			esperar(mensaje, "Segundo");
			// Primero follows Segundo because the blank line ends the list, so Oculto is never
			// shown.
			esperar(mensaje, "Primero");
			controlador.pause().stop().destroy();
			// Reads the private field thread by reflection; after destroy, that thread must end
			// within 4 s.
			Field hebra = MainActivity.class.getDeclaredField("thread");
			hebra.setAccessible(true);
			Thread miThread = (Thread) hebra.get(controlador.get());
			miThread.join(4000);
			assertFalse(miThread.isAlive());
		} finally {
			servidor.stop(0);
		}
	}

	@Test
	public void sinServidorAvisaYNoHayMensajes() throws Exception {
		// The port is closed again at once, so the proxy points at nothing listening and the
		// connection is refused.
		try (ServerSocket cerrado = new ServerSocket(0)) {
			proxy(cerrado.getLocalPort());
		}
		ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Error al conectar con servidor", ShadowToast.getTextOfLatestToast());
		controlador.pause().resume();
		assertEquals("", ((TextView) controlador.get().findViewById(R.id.mensaje)).getText().toString());
	}

	@Test
	public void servidorQueNoContestaExcedeElTiempo() throws Exception {
		// The socket is bound but never accepts, so the connection is queued yet no reply ever
		// comes, and the request runs out of time.
		try (ServerSocket mudo = new ServerSocket(0)) {
			proxy(mudo.getLocalPort());
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals("Tiempo excedido al conectar", ShadowToast.getTextOfLatestToast());
		}
	}
}
