/*
 * Consent flow contract: initialize checks stored consent, showDialog asks the user, and results
 * reach the callback set here.
 */
package app.ads.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface ConsentFlow {

    void initialize(Context context);

    void showDialog(FragmentActivity activity, boolean allowCancel);

    void setCallback(ConsentCallback callback);

}
