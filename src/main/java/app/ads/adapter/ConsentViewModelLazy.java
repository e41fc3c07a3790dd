/*
 * Supplies the fragment's lazy view model. invoke asks ViewModelProviders for the fragment-scoped
 * ConsentViewModel, which is reused for as long as that scope lives.
 */
package app.ads.adapter;

import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConsentViewModelLazy extends Lambda<ConsentViewModel>
        implements Function0<ConsentViewModel> {

    ConsentViewModelLazy(ConsentDialogFragment $receiver) {
        super(0);
        this.fragment = $receiver;
    }

    @Override
    public final ConsentViewModel invoke() {
        return ViewModelProviders.of(this.fragment).get(ConsentViewModel.class);
    }

    final ConsentDialogFragment fragment;
}
