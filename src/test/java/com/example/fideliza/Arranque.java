/*
 * Starts the app as the launcher does and saves screenshots of what it shows. arrancar opens
 * MainActivity and saves its window as target/main.png. For each view id named in the
 * comma-separated tocar system property, it then taps that view and saves the activity the tap
 * starts, under the id's name. Other tests reuse tocar to follow a tap into the next activity and
 * pantalla to render a window as a bitmap.
 */
package com.example.fideliza;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: Robolectric hosts the app as the launcher would (see the README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity principal = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
		guardar(principal, "main");
		// An unset property gives "", which splits into one empty string; the isEmpty check skips
		// it, as it does the empty entry in "a,,b".
		for (String id : System.getProperty("tocar", "").split(",")) {
			if (id.isEmpty()) continue;
			// A name with no such id gives 0, so findViewById finds nothing and the tap throws.
			guardar(tocar(principal, principal.getResources().getIdentifier(id, "id", principal.getPackageName())), id);
		}
	}

	/** Taps the view on the main screen and starts the activity that the tap asked for. */
	static Activity tocar(MainActivity principal, int id) throws Exception {
		principal.findViewById(id).performClick();
		// Robolectric records the started intent instead of launching it. This takes that intent;
		// it is null if the tap started nothing, and then the next line throws.
		Intent pedido = shadowOf(principal).getNextStartedActivity();
		Class<? extends Activity> clase = Class.forName(pedido.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, pedido).setup().get();
	}

	private static void guardar(Activity actividad, String nombre) throws Exception {
		// Twenty rounds of 100 ms of looper time and 50 ms of real sleep give other threads about
		// a second to post their results before the capture.
		for (int i = 0; i < 20; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// The target folder is relative to the working directory and must already exist, or
		// FileOutputStream throws.
		File png = new File("target", nombre + ".png");
		try (FileOutputStream salida = new FileOutputStream(png)) {
			pantalla(actividad).compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		System.out.println(png.getAbsolutePath() + (toast == null ? "" : "  toast: " + toast));
		// Cleared so the next saved screen reports only its own toast.
		ShadowToast.reset();
	}

	/** The activity's window, drawn as a person sees it. */
	static Bitmap pantalla(Activity actividad) {
		View ventana = actividad.getWindow().getDecorView();
		// Uses the laid-out size of the decor view; if it is not yet laid out, a width or height
		// of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
		ventana.draw(new Canvas(bitmap));
		return bitmap;
	}
}
