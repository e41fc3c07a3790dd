/*
 * Holds the dialog's current screen and the sorted list of ad-provider privacy policies as
 * LiveData, and turns user actions into state changes or listener calls. The fragment injects the
 * browser launcher, consent information and listener while attached, and each use of them is
 * skipped while it is null. Screens move from the privacy notice to personalized ads to the policy
 * list, and goBack steps back from the list. Providers load when the first state is set and reload
 * each time the policy list opens.
 */
package app.ads.adapter;

import androidx.lifecycle.LiveData;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.extensions.base.LoggingViewModel;
import app.ui.browser.BrowserLauncher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentViewModel extends LoggingViewModel {

    public ConsentViewModel() {

        // Each pair is one object, kept as MutableLiveData for writing here and exposed as
        // read-only LiveData.
        final androidx.lifecycle.MutableLiveData<ConsentState> state = new androidx.lifecycle.MutableLiveData<>();
        this.mutableState = state;
        this.state = state;
        final androidx.lifecycle.MutableLiveData<List<PrivacyPolicyItem>> items = new androidx.lifecycle.MutableLiveData<>();
        this.mutableItems = items;
        this.items = items;
    }

    public final void setUrlOpener(BrowserLauncher urlOpener) {

        this.urlOpener = urlOpener;
    }

    public final void setConsentInformation(ConsentInformation consentInformation) {

        this.consentInformation = consentInformation;
    }

    public final void setListener(ConsentViewModelListener listener) {

        this.listener = listener;
    }

    /**
     * A null state, as on a fresh show or after an unknown saved id, starts at the privacy notice.
     * Providers load here only while no list has been posted, so a view model that already has
     * items keeps them.
     */
    public final void setState(ConsentState newState) {

        final ConsentState state = newState != null ? newState :
                ConsentState.PrivacyNoticeState.instance;

        this.mutableState.setValue(state);

        if (this.items.getValue() == null) {

            this.loadProviders();
        }

    }

    public final LiveData<ConsentState> getState() {

        return this.state;
    }

    public final LiveData<List<PrivacyPolicyItem>> getItems() {

        return this.items;
    }

    /**
     * Reports the choice before onDismiss, which closes the dialog; both calls are skipped when no
     * listener is set.
     */
    public final void acceptPersonalizedAds() {

        if (this.listener != null) {

            this.listener.onPersonalizedAccepted();
        }

        if (this.listener != null) {

            this.listener.onDismiss();
        }

    }

    public final void rejectPersonalizedAds() {

        if (this.listener != null) {

            this.listener.onPersonalizedRejected();
        }

        if (this.listener != null) {

            this.listener.onDismiss();
        }

    }

    /**
     * Moves to the consent screen without recording any choice.
     */
    public final void showPersonalizedAds() {

        this.mutableState.setValue(ConsentState.PersonalizedAdsState.instance);
    }

    /**
     * Reloads the providers each time, so the list follows the current consent information.
     */
    public final void showRelatedPolicies() {

        this.mutableState.setValue(ConsentState.PrivacyPolicyListState.instance);
        this.loadProviders();
    }

    /**
     * Returns true only when it handled back by leaving the policy list for the consent screen. On
     * any other screen it changes nothing and returns false.
     */
    public final boolean goBack() {

        final ConsentState value = this.state.getValue();

        if (Intrinsics.areEqual(value, ConsentState.PrivacyPolicyListState.instance)) {

            this.mutableState.setValue(ConsentState.PersonalizedAdsState.instance);
            return true;
        }

        return false;
    }

    public final void openPrivacyPolicy() {

        BrowserLauncher opener = this.urlOpener;

        if (opener != null) {

            opener.openUrl("https://policies.example/privacy-policy");
        }

    }

    /**
     * Items whose provider has no policy URL carry a null url and are ignored here.
     */
    public final void openItemUrl(PrivacyPolicyItem item) {

        Intrinsics.checkParameterIsNotNull(item, "item");

        final String url = item.getUrl();

        if (url != null) {

            BrowserLauncher opener = this.urlOpener;

            if (opener != null) {

                opener.openUrl(url);
            }

        }
    }

    /**
     * Builds one item per provider from its name and policy URL, then posts the list sorted with
     * UpperCaseComparator. Nothing is posted when the consent information or its provider list is
     * null.
     */
    private final void loadProviders() {

        final ConsentInformation information = this.consentInformation;

        if (information != null) {

            final Iterable<AdProvider> providers = information.getAdProviders();

            if (providers != null) {

                // collectionSizeOrDefault sizes the list to the provider count, or to 10 when the
                // iterable is not a Collection.
                final Collection<PrivacyPolicyItem> policyItems =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providers,
                                10));

                final Iterator<AdProvider> iterator = providers.iterator();

                while (iterator.hasNext()) {
                    final AdProvider provider = iterator.next();
                    // A null provider or provider name throws here rather than producing an item.
                    Intrinsics.checkExpressionValueIsNotNull(provider, "it");
                    String title = provider.getName();
                    Intrinsics.checkExpressionValueIsNotNull(title, "it.name");
                    String url = provider.getPrivacyPolicyUrlString();
                    policyItems.add(new PrivacyPolicyItem(title, url));
                }

                final List<PrivacyPolicyItem> list =
                        CollectionsKt.sortedWith(policyItems, new UpperCaseComparator());
                this.mutableItems.setValue(list);
            }

        }
    }

    public interface ConsentViewModelListener {

        void onPersonalizedAccepted();

        void onPersonalizedRejected();

        void onDismiss();
    }

    private final androidx.lifecycle.MutableLiveData<ConsentState> mutableState;
    private final LiveData<ConsentState> state;
    private final androidx.lifecycle.MutableLiveData<List<PrivacyPolicyItem>> mutableItems;
    private final LiveData<List<PrivacyPolicyItem>> items;
    private BrowserLauncher urlOpener;
    private ConsentInformation consentInformation;
    private ConsentViewModelListener listener;
}
