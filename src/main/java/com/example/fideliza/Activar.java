/*
 * Shows the loyalty-card screen. The activity is locked to portrait, and an AndroidBarcodeView
 * built with this activity as its context fills the whole content area.
 */
package com.example.fideliza;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class Activar extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    AndroidBarcodeView AndroidBarcode = new AndroidBarcodeView(this);
	    setContentView(AndroidBarcode);
	    
		
	}
}
