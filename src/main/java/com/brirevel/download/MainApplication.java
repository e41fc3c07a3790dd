package com.brirevel.download;

import a.a.a.a.c;

import android.app.Application;

import com.a.a.c.f;

public class MainApplication extends Application {
	/**
	 * Runs once per process, before any activity is created. The built config is passed to c.a
	 * together with this application.
	 */
	@Override
	public void onCreate () {
		super.onCreate ();
		
		com.a.a.a_2 config = 
			new com.a.a.a_2.a_3 ()
				.a (new f.a_2 ()
					.a (false)
					.a ())
				.a ();
		c.a (this, config);
	}
}
