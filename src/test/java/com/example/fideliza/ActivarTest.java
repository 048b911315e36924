/*
 * Checks the card screen opened by tapping tarjeta on the main screen. A local server supplies the
 * card number through the JVM proxy setting. The card's window is rendered and its barcode read
 * back with zxing's EAN-13 reader. The tests assert that the number is kept under numfideliza in
 * the fideliza preferences and drawn with its check digit, and that with no server the card shows
 * zeros and nothing is stored.
 */
package com.example.fideliza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivarTest {

	/**
	 * Renders the window through Arranque.pantalla and decodes its pixels; decode throws when no
	 * EAN-13 code is found, which fails the test.
	 */
	private static String leer(Activity tarjeta) throws Exception {
		Bitmap pantalla = Arranque.pantalla(tarjeta);
		int ancho = pantalla.getWidth(), alto = pantalla.getHeight();
		int[] pixeles = new int[ancho * alto];
		pantalla.getPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
		return new EAN13Reader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(ancho, alto, pixeles)))).getText();
	}

	@Test
	public void guardaYDibujaElNumeroQueDaElServidor() throws Exception {
		// An empty message file is enough here: only the card counter matters, and its first
		// answer is 1.
		HttpServer servidor = MainActivityTest.servidor("");
		try {
			MainActivity principal = Robolectric.buildActivity(MainActivity.class).setup().get();
			Activity tarjeta = Arranque.tocar(principal, R.id.tarjeta);
			assertEquals("1", tarjeta.getSharedPreferences("fideliza", Context.MODE_PRIVATE).getString("numfideliza", ""));
			// Card 1 is padded to 000000000001. Only the twelfth digit counts, weighted 3, so the
			// sum is 3 and the check digit is (10 - 3) % 10 = 7.
			assertEquals("0000000000017", leer(tarjeta));
			// guardado: el servidor daria 2
			assertEquals("0000000000017", leer(Arranque.tocar(principal, R.id.tarjeta)));
		} finally {
			servidor.stop(0);
		}
	}

	@Test
	public void sinServidorDibujaCeroYNoGuarda() throws Exception {
		// Binding port 0 and closing it at once leaves a local port with nothing listening, so the
		// proxied request is refused.
		try (ServerSocket cerrado = new ServerSocket(0)) {
			MainActivityTest.proxy(cerrado.getLocalPort());
		}
		Activity tarjeta = Arranque.tocar(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tarjeta);
		assertEquals("0000000000000", leer(tarjeta));
		assertFalse(tarjeta.getSharedPreferences("fideliza", Context.MODE_PRIVATE).contains("numfideliza"));
	}
}
