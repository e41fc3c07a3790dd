/*
 * Checks whether Google Play services can be used on the device and logs the outcome at debug
 * level. For a resolvable failure it also shows the library's error dialog.
 * installSecurityProvider starts an asynchronous provider update whose result
 * SecurityProviderCallback only logs; the two methods share no state.
 */
package app.extensions;

import android.app.Activity;
import android.content.Context;

import app.rx.tag.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PlayServicesChecker {
   public final boolean isPlayServicesAvailable(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
      int status = availability.isGooglePlayServicesAvailable(activity);
      boolean available;
      if(status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
         // Let the user fix a resolvable Play Services problem
         if(availability.isUserResolvableError(status)) {
            // 9001 is the request code handed to the dialog. The method still returns false at
            // once, without waiting for the user.
            availability.showErrorDialogFragment(activity, status, 9001);
         }

         AppLogger.debug$default(AppLogger.INSTANCE, "Has Play Services: false", (Throwable)null, 2, (Object)null);
         available = false;
      } else {
         AppLogger.debug$default(AppLogger.INSTANCE, "Has Play Services: true", (Throwable)null, 2, (Object)null);
         available = true;
      }

      return available;
   }

   public final void installSecurityProvider(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      com.google.android.gms.security.ProviderInstaller.installIfNeededAsync(context, new SecurityProviderCallback());
   }
}
