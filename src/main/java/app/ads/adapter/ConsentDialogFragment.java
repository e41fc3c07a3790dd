/*
 * Hosts the consent flow in a non-cancelable alert dialog whose screens are driven by a
 * ConsentViewModel. onCreateDialog builds the dialog and installs key and show listeners. Once the
 * dialog is shown, DialogShowListener calls setupDialog, which wires the buttons and policy list
 * and starts observing the view model's state and items. Clicks go through small listener classes
 * to the view model, whose callbacks come back through DialogCallbacks and on to the
 * ConsentDialogListener set with setListener. onAttach hands the view model its browser launcher,
 * consent information and listener, and onDetach clears them again.
 */
package app.ads.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.gardato.download.R;

import java.util.HashMap;

import app.binding.ViewIds;
import app.extensions.BundleExtKt;
import app.extensions.base.BaseSupportFragment;
import app.rx.livedata.LiveDataExtensionsKt;
import app.ui.browser.ActivityBrowserLauncher;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ConsentDialogFragment
        extends BaseSupportFragment
{

    /**
     * Receives the user's final choice. ConsentManager sets it through setListener, and
     * DialogCallbacks calls it when the view model reports a decision.
     */
    public interface ConsentDialogListener
    {

        void onPersonalizedAccepted();

        void onPersonalizedRejected();
    }

    public ConsentDialogFragment()
    {

        super();
    }

    // The back key first leaves the policy list; otherwise it is consumed unless cancelling is allowed.
    private boolean canDismiss()
    {

        final ConsentViewModel viewModel = getViewModel();

        // goBack runs first and has a side effect: on the policy list it switches the state back
        // to the personalized-ads screen and returns true, and the || then skips the allowCancel
        // check.
        return viewModel.goBack() || !allowCancel;
    }

    /**
     * Called through the static accessor from DialogShowListener once the dialog is showing, when
     * the views inflated from the builder's layout can be found. Every lookup assumes the layout
     * contains that id; a missing one makes the following call throw.
     */
    private void setupDialog(final AlertDialog dialog)
    {

        final Button agreeConsent = dialog.findViewById(ViewIds.acceptPrivacyNoticeButton);

        agreeConsent.setOnClickListener(new AcceptPrivacyNoticeListener(this));

        final Button showPrivacyPolicy = dialog.findViewById(ViewIds.showPrivacyPolicyButton);

        showPrivacyPolicy.setOnClickListener(new ShowPrivacyPolicyListener(this));

        final Button acceptAds = dialog.findViewById(ViewIds.acceptPersonalizedAdsButton);

        acceptAds.setOnClickListener(new AcceptPersonalizedAdsListener(this));

        final Button rejectAds = dialog.findViewById(ViewIds.rejectPersonalizedAdsButton);

        rejectAds.setOnClickListener(new RejectPersonalizedAdsListener(this));

        final Button showRelatedPolicies = dialog.findViewById(ViewIds.showRelatedPrivacyPolicyList);

        showRelatedPolicies
                .setOnClickListener(new ShowRelatedPoliciesListener(this));

        // A fresh adapter replaces the field's initial one, so getPolicyAdapter, which
        // ItemsRenderFunction uses, returns the adapter that is attached to this RecyclerView.
        policyAdapter = new PrivacyPolicyAdapter();
        policyAdapter.setItemClickListener(itemListener);

        final RecyclerView recyclerView =
                dialog.findViewById(ViewIds.privacyPolicyRecyclerView);

        recyclerView.setAdapter(policyAdapter);

        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(recyclerView.getContext());

        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's content, so item
        // changes do not force a relayout of the list view itself.
        recyclerView.setHasFixedSize(true);

        final DividerItemDecoration decoration =
                new DividerItemDecoration(recyclerView.getContext(),
                        DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(decoration);

        final ConsentViewModel viewModel = getViewModel();

        // Both observers follow this fragment's lifecycle. State changes switch which layout is
        // visible, and item changes refill the adapter.
        LiveDataExtensionsKt.observe(viewModel.getState(),
                this,
                new StateRenderFunction(dialog));

        LiveDataExtensionsKt.observe(viewModel.getItems(),
                this,
                new ItemsRenderFunction(this));

    }

    /**
     * Handles only the release of the back key, so the press and the release do not both act.
     * Returning true tells the dialog the key was consumed; false lets the dialog process it as
     * usual.
     */
    private boolean onKeyPressed(final DialogInterface dialog,
                                 final int keyCode,
                                 final KeyEvent event)
    {

        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

            return canDismiss();

        }

        return false;
    }

    @Override
    public void onAttach(final Context context)
    {

        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);

        // The launcher needs the activity and the consent information needs a context, so the view
        // model receives both here; onDetach sets them back to null.
        final ConsentViewModel viewModel = getViewModel();
        final FragmentActivity activity = requireActivity();

        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");

        viewModel.setUrlOpener(new ActivityBrowserLauncher(activity));
        viewModel.setConsentInformation(ConsentInformation.getInstance(context));
        viewModel.setListener(viewModelListener);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {

        // Builds the dialog from the consent layout and turns off the default cancel paths. Back
        // is routed through the key listener instead, and a choice closes the dialog through
        // DialogCallbacks.onDismiss.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(requireActivity());

        builder.setTitle(R.string.privacyNotice_title);
        builder.setView(R.layout.dialog_consent);

        final Dialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Back key events travel through KeyListenerAdapter, then KeyPressFunction, then
        // onKeyPressed; the adapter unboxes the Boolean that the function returns.
        final KeyPressFunction listener =
                new KeyPressFunction(this);

        final DialogInterface.OnKeyListener keyListener =
                new KeyListenerAdapter(listener);

        dialog.setOnKeyListener(keyListener);

        // The saved bundle is captured so the show listener can restore the screen and allowCancel
        // after recreation; it is null on a first show.
        final DialogInterface.OnShowListener showListener =
                new DialogShowListener(this, savedInstanceState);

        dialog.setOnShowListener(showListener);


        Intrinsics.checkExpressionValueIsNotNull(dialog, "alertDialog");

        return dialog;
    }

    @Override
    public void onDestroyView()
    {

        super.onDestroyView();

        clearViewCache();
    }

    // Releases the references handed to the view model in onAttach.
    @Override
    public void onDetach()
    {

        super.onDetach();

        final ConsentViewModel viewModel = getViewModel();

        viewModel.setListener(null);
        viewModel.setConsentInformation(null);
        viewModel.setUrlOpener(null);
    }

    /**
     * Stores the current screen as its integer id under "state" and stores allowCancel;
     * DialogShowListener reads both back. For example, on the policy list "state" becomes 3, and
     * the key is left out when no state has been set yet.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState)
    {

        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);

        final ConsentViewModel viewModel = getViewModel();
        final ConsentState state = viewModel.getState().getValue();
        final Integer value = state != null ? Integer.valueOf(state.getValue()) : null;

        BundleExtKt.putIntIfNotNull(outState, "state", value);

        outState.putBoolean("allowCancel", allowCancel);
    }

    @Override
    public void clearViewCache()
    {

        if (viewCache != null) {

            viewCache.clear();
        }

    }

    public final void setListener(final ConsentDialogListener listener)
    {

        dialogListener = listener;
    }

    public final void setAllowCancel(final boolean allowCancel)
    {

        this.allowCancel = allowCancel;
    }

    /**
     * Creates the view model through ConsentViewModelLazy on first access and returns the cached
     * instance on every later access.
     */
    private final Lazy viewModelDelegate =
            LazyKt.lazy(new ConsentViewModelLazy(this));

    /**
     * Placeholder adapter, replaced in setupDialog by the one attached to the RecyclerView.
     */
    private PrivacyPolicyAdapter policyAdapter =
            new PrivacyPolicyAdapter();

    /**
     * Opens a row's privacy policy URL through the view model.
     */
    private final ItemSelectionListener itemListener =
            new ItemSelectionListener(this);

    /**
     * Passed to the view model in onAttach and removed in onDetach.
     */
    private final DialogCallbacks viewModelListener =
            new DialogCallbacks(this);

    /**
     * When false, the back key is always consumed. When true, back outside the policy list is
     * passed on to the dialog. Defaults to false for a fragment recreated by the system until the
     * show listener restores it.
     */
    private boolean allowCancel;

    /**
     * Holds whoever receives the final choice; DialogCallbacks reads it at the moment each choice
     * is made.
     */
    private ConsentDialogListener dialogListener;

    private HashMap viewCache;

    /**
     * Reads the view model from the lazy delegate, which creates it on the first call.
     */
    private final ConsentViewModel getViewModel()
    {

        final Lazy delegate = viewModelDelegate;
        final KProperty property = properties[0];

        return (ConsentViewModel) delegate.getValue();
    }

    static {

        // Builds the property reference for viewModel that getViewModel indexes as properties[0].
        final PropertyReference1Impl viewModel =
                new PropertyReference1Impl
                        (Reflection.getOrCreateKotlinClass(ConsentDialogFragment.class), "viewModel",
                                "getViewModel()Lapp/ads/adapter/ConsentViewModel;");

        Reflection.property1(viewModel);

        properties =
                new KProperty[]
                        {
                                viewModel
                        };
    }

    private static final KProperty[] properties;

    /**
     * Static accessors like this one let the package's listener and function classes reach private
     * members of a given fragment.
     */
    public static final PrivacyPolicyAdapter getPolicyAdapter(final ConsentDialogFragment $this)
    {

        return $this.policyAdapter;
    }

    /**
     * Lets DialogShowListener wire up the views once the dialog is shown.
     */
    public static final void setupDialog(final ConsentDialogFragment $this,
                                         final AlertDialog dialog)
    {

        $this.setupDialog(dialog);
    }

    /**
     * Lets KeyPressFunction route dialog key events to the private handler.
     */
    public static final boolean onKeyPressed(final ConsentDialogFragment $this,
                                             final DialogInterface dialog,
                                             final int keyCode,
                                             final KeyEvent event)
    {

        return $this.onKeyPressed(dialog, keyCode, event);
    }

    /**
     * Lets each click and item listener reach the lazily created view model.
     */
    public static final ConsentViewModel getViewModel(final ConsentDialogFragment $this)
    {

        return $this.getViewModel();
    }

    public final ConsentDialogListener getListener()
    {

        return dialogListener;
    }

    public final boolean getAllowCancel()
    {

        return allowCancel;
    }
}
