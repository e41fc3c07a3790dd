// Stand-in for Fabric (io.fabric.sdk.android, not served by the registry). Crash reporting is a
// service that is not rebuilt here: with() starts nothing and nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
