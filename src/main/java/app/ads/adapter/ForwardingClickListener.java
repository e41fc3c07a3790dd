/*
 * Click handler for a policy list row that passes the clicked view on to the adapter's static
 * handleItemClick.
 */
package app.ads.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ForwardingClickListener implements View.OnClickListener {

    ForwardingClickListener(final PrivacyPolicyAdapter adapter) {
        target = adapter;
    }

    @Override
    public final void onClick(final View view) {

        Intrinsics.checkExpressionValueIsNotNull(view, "it");

        PrivacyPolicyAdapter.handleItemClick(target, view);
    }

    final PrivacyPolicyAdapter target;
}
