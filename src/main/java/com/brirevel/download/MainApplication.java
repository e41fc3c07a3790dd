package com.brirevel.download;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import io.reactivex.plugins.RxJavaPlugins;

import com.crashlytics.android.core.CrashlyticsCore;
import app.rx.ext.RxErrorHandler;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.notification.NotificationChannels;

public class MainApplication extends Application {
	/**
	 * Runs once per process, before any activity is created. The built config is passed to Fabric.with
	 * together with this application.
	 */
	@Override
	public void onCreate () {
		super.onCreate ();
		
		com.crashlytics.android.Crashlytics config = 
			new com.crashlytics.android.Crashlytics.Builder ()
				.core (new CrashlyticsCore.Builder ()
					.disabled (false)
					.build ())
				.build ();
		Fabric.with (this, config);
		AppContainer.instance.setAppContext (this);
		RxJavaPlugins.setErrorHandler (RxErrorHandler.INSTANCE::handleError);
		NotificationChannels.instance.createNotificationChannels (this);
	}
}
