// Stand-in for Fabric's Crashlytics kit (com.crashlytics.android, not served by the registry): the
// builder the app calls; the kit reports nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit {
    public static final class Builder {
        /**
         * Ignored, where the real builder keeps these core settings.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
