/*
 * Shows the splash layout for about two seconds, then closes itself and opens MainActivity from a
 * background thread.
 */
package com.galratec.makeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.muhammad.makeup.R;

public class Splash extends Activity {
	
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 // requestWindowFeature has to run before any content is set, otherwise Android throws
		 // when the feature is requested.
		 requestWindowFeature (Window.FEATURE_NO_TITLE);
		     super.onCreate(savedInstanceState);
		     setContentView(R.layout.activity_splash);

	        // The thread to wait for splash screen events
	        Thread splashThread = new Thread() {
	            @Override
	            public void run() {
	                try {
	                    // Wait given period of time
	                    int wait = 0;
	                    // Twenty sleeps of 100 ms add up to the 2000 ms wait.
	                    while (wait < 2000) {
	                        sleep(100);
	                        wait += 100;
	                    }
	                    
	                } catch (InterruptedException e) {
	                } finally {
	                    // The finally block also runs after an interrupted sleep, so the app still
	                    // moves on to MainActivity.
	                    finish();
	                    // Run next activity
	                    Intent i = new Intent(getApplicationContext (), MainActivity.class);
	                    startActivity(i);
	                }
	            }
	        };
	        splashThread.start();
	    }
}
