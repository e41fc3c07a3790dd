/*
 * Receives the result of ProviderInstaller.installIfNeededAsync started by PlayServicesChecker and
 * logs a fixed debug message for success or failure, without the error code.
 */
package app.extensions;

import android.content.Intent;

import app.rx.tag.AppLogger;

final class SecurityProviderCallback implements com.google.android.gms.security.ProviderInstaller.ProviderInstallListener {
   @Override
   public void onProviderInstalled() {
      AppLogger.debug$default(AppLogger.INSTANCE, "Security provider: installed", (Throwable)null, 2, (Object)null);
   }

   @Override
   public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
      AppLogger.debug$default(AppLogger.INSTANCE, "Security provider: install failed", (Throwable)null, 2, (Object)null);
   }
}
