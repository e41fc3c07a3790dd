/*
 * Coordinates consent. initialize asks the consent library to refresh the stored status, and
 * ConsentStatusListener reports the result to the callback. showDialog adds a
 * ConsentDialogFragment, whose choice ConsentDialogResultListener saves and reports. Both entry
 * points first obtain ConsentInformation from the application context. Both listeners read the
 * callback only when a result arrives, so a result that comes in while no callback is set is
 * dropped.
 */
package app.ads.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.rx.tag.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentManager
        implements ConsentFlow {

    public ConsentManager()
    {

        this.consentStatusListener = new ConsentStatusListener(this);
        this.dialogResultListener =
                new ConsentDialogResultListener(this);
    }

    /**
     * Creates ConsentInformation only on the first call, and from the application context, so no
     * activity is held. Later calls keep the first instance and log nothing.
     */
    private final void ensureConsentInformation(final Context context)
    {

        if (this.consentInformation == null) {

            this.consentInformation =
                    ConsentInformation.getInstance(context.getApplicationContext());

            final ConsentInformation info = this.consentInformation;

            final ConsentStatus status = info != null ?
                    info.getConsentStatus() : null;

            String msg = "Ensure Consent Information " + status;

            AppLogger.verbose$default(AppLogger.INSTANCE, msg, (Throwable) null, 2, (Object) null);
        }

    }

    @Override
    public void initialize(final Context context)
    {

        Intrinsics.checkParameterIsNotNull(context, "context");

        this.ensureConsentInformation(context);

        final ConsentInformation info = this.consentInformation;

        if (info != null) {

            // The refreshed status arrives later in consentStatusListener, which reports it
            // through the callback that is current at that time.
            info.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, this.consentStatusListener);
        }

    }

    @Override
    public void showDialog(final FragmentActivity activity, final boolean allowCancel) {

        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.ensureConsentInformation(activity);
        // A dialog restored after recreation is kept and reports to this manager.
        final Fragment restored = activity.getSupportFragmentManager().findFragmentByTag("Consent");
        if (restored instanceof ConsentDialogFragment) {
            ((ConsentDialogFragment) restored).setListener(this.dialogResultListener);
            return;
        }
        // New dialogs are added under the "Consent" tag, which is the tag the restore lookup above
        // searches for.
        final ConsentDialogFragment dialogFragment = new ConsentDialogFragment();
        dialogFragment.setListener(this.dialogResultListener);
        dialogFragment.setAllowCancel(allowCancel);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "Consent");
        // commitAllowingStateLoss allows the add even after the activity has saved its state; in
        // that case the add can be lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setCallback(final ConsentCallback consentCallback)
    {

        this.callback = consentCallback;
    }

    public final ConsentCallback getCallback()
    {

        return this.callback;
    }

    private final ConsentStatusListener
            consentStatusListener;

    private final ConsentDialogResultListener
            dialogResultListener;

    private ConsentCallback callback;

    private ConsentInformation consentInformation;

    /**
     * Accessor that ConsentDialogResultListener uses to save the chosen status.
     */
    public static final ConsentInformation getConsentInformation(final ConsentManager $this)
    {

        return $this.consentInformation;
    }
}
