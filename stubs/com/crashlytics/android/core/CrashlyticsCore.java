// Stand-in for Crashlytics' core settings (com.crashlytics.android.core, not served by the
// registry): the builder the app calls.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    public static final class Builder {
        /**
         * Ignored; the real builder turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
