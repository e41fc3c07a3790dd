// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by the registry): a crash-reporting
// service that is not rebuilt here.
package io.fabric.sdk.android;

public abstract class Kit {
}
