/*
 * Opens the map from the tiendas view and draws it onto a plain Canvas. Robolectric's ShadowCanvas
 * then gives back each drawn title with its x and y. The test asserts five distinct titles, that
 * Valencia and Albal lie east of Madrid and Pinto, and that Andorra is topmost.
 */
package com.example.fideliza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IniciaMapsTest {

	@Test
	public void lasCincoTiendasEstanEnElMapaEnSuSitio() throws Exception {
		MainActivity principal = Robolectric.buildActivity(MainActivity.class).setup().get();
		Canvas canvas = new Canvas();
		Arranque.tocar(principal, R.id.tiendas).findViewById(R.id.map).draw(canvas);
		ShadowCanvas dibujo = shadowOf(canvas);
		// Keyed by text, so a title drawn twice counts once.
		Map<String, ShadowCanvas.TextHistoryEvent> tiendas = new HashMap<>();
		for (int i = 0; i < dibujo.getTextHistoryCount(); i++) {
			tiendas.put(dibujo.getDrawnTextEvent(i).text, dibujo.getDrawnTextEvent(i));
		}
		assertEquals(5, tiendas.size());
		float xMadrid = tiendas.get("Tienda Madrid").x, xPinto = tiendas.get("Tienda Pinto").x;
		assertTrue(tiendas.get("Tienda Valencia").x > Math.max(xMadrid, xPinto));
		assertTrue(tiendas.get("Tienda Albal").x > Math.max(xMadrid, xPinto));
		for (ShadowCanvas.TextHistoryEvent tienda : tiendas.values()) {
			// Canvas y grows downward, so the smallest y is the northernmost store.
			assertTrue(tiendas.get("Tienda Andorra").y <= tienda.y);
		}
	}
}
