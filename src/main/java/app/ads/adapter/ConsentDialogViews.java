/*
 * Maps a ConsentState onto the dialog's three layouts and rebuilds a state from a saved Bundle.
 * Each show method first hides all three layouts with resetViews, then sets the title and shows
 * one, so exactly one layout is visible after renderState. The Bundle side reads the integer id
 * that ConsentDialogFragment.onSaveInstanceState writes.
 */
package app.ads.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gardato.download.R;

import app.binding.ViewIds;
import app.extensions.BundleExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentDialogViews {

    private static final void showPrivacyNotice(AlertDialog dialog) {
        resetViews(dialog);
        dialog.setTitle(R.string.privacyNotice_title);
        View view = dialog.findViewById(ViewIds.layoutPrivacyNotice);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutPrivacyNotice");
        view.setVisibility(View.VISIBLE);
    }

    public static final void renderState(AlertDialog dialog, ConsentState state) {
        if (state instanceof ConsentState.PrivacyNoticeState) {
            showPrivacyNotice(dialog);
        } else if (state instanceof ConsentState.PersonalizedAdsState) {
            showPersonalizedAdsConsent(dialog);
        } else if (state instanceof ConsentState.PrivacyPolicyListState) {
            showPrivacyPolicyList(dialog);
        }

    }

    /**
     * The Intrinsics checks throw when an id is not found in the dialog, so the dialog's layout
     * must contain all three layouts.
     */
    private static final void resetViews(AlertDialog dialog) {
        View noticeLayout = dialog.findViewById(ViewIds.layoutPrivacyNotice);
        Intrinsics.checkExpressionValueIsNotNull(noticeLayout, "layoutPrivacyNotice");
        noticeLayout.setVisibility(View.GONE);
        View consentLayout = dialog.findViewById(ViewIds.layoutPersonalizedAdsConsent);
        Intrinsics.checkExpressionValueIsNotNull(consentLayout, "layoutPersonalizedAdsConsent");
        consentLayout.setVisibility(View.GONE);
        View policyListLayout = dialog.findViewById(ViewIds.layoutPersonalizedAdsPrivacyPolicyList);
        Intrinsics.checkExpressionValueIsNotNull(policyListLayout, "layoutPersonalizedAdsPrivacyPolicyList");
        policyListLayout.setVisibility(View.GONE);
    }

    private static final void showPrivacyPolicyList(AlertDialog dialog) {
        resetViews(dialog);
        dialog.setTitle(R.string.personalizedAdsPrivacyPolicies_title);
        View view = dialog.findViewById(ViewIds.layoutPersonalizedAdsPrivacyPolicyList);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutPersonalizedAdsPrivacyPolicyList");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when the key is absent or the id matches no state. For example, a stored 2
     * gives PersonalizedAdsState and 7 gives null; the view model's setState then falls back to
     * the privacy notice.
     */
    private static final ConsentState parseState(Bundle bundle, String key) {
        Integer value = BundleExtKt.getIntOrNull(bundle, key);
        ConsentState state;
        if (value != null) {
            state = ConsentState.Companion.fromId(value);
        }
        else
        {
            state = null;
        }
        return state;
    }

    private static void showPersonalizedAdsConsent(AlertDialog dialog) {
        resetViews(dialog);
        dialog.setTitle(R.string.personalizedAdsConsent_title);
        View view = dialog.findViewById(ViewIds.layoutPersonalizedAdsConsent);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutPersonalizedAdsConsent");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point used by DialogShowListener to restore the screen that was showing before
     * recreation.
     */
    public static final ConsentState restoreState(Bundle bundle, String key) {
        return parseState(bundle, key);
    }
}
