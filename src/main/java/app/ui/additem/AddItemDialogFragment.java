/*
 * Shows a single dialog that walks the user through adding a download: enter a URL, wait while it
 * is queried, then confirm a file name, or read an error. AddItemViewModel publishes AddItemState
 * values. Once the dialog is shown, the fragment binds its listeners, observes that state and
 * calls showState, which resets the dialog and reveals the section matching the state. User input
 * flows back the other way: the positive button, and the editor action of either text field, call
 * queryUrl or saveItem depending on the current state. The url source is attached in onAttach and
 * removed in onDetach.
 */
package app.ui.additem;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import app.binding.ViewIds;
import app.clipboard.ContextClipSource;
import app.download.model.DownloadUrl;
import app.download.ui.DataFormatter;
import app.extensions.base.BaseSupportFragment;
import app.rx.livedata.LiveDataExtensionsKt;
import app.ui.additem.AddItemState.DismissState;
import app.ui.additem.AddItemState.InputUrlState;
import app.ui.additem.AddItemState.QueryErrorState;
import app.ui.additem.AddItemState.QueryUrlState;
import app.ui.additem.AddItemState.SaveItemState;
import app.view.EditTextKt;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AddItemDialogFragment extends BaseSupportFragment {

    /**
     * One-element array holding the property reference for viewModel, filled in the static block;
     * getViewModel reads slot 0 before returning the lazy value.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Formatter from the app container, used by showSaveItem to turn the byte count into display
     * text.
     */
    private final DataFormatter sizeFormatter = AppContainer.instance.getAppFormatter();
    /**
     * Created on the first getViewModel call; ViewModelProviders scopes it to this fragment, so
     * the same instance and its last state survive a configuration change.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(() -> ViewModelProviders.of(this).get(AddItemViewModel.class));
    /**
     * Emptied by clearViewCache; a null map is skipped there.
     */
    private HashMap _$_findViewCache;

    /**
     * Hides every section and the positive button and sets the negative label back to Cancel,
     * undoing what any show method changed (showQueryError turns it into OK). Each show method
     * calls this first, so only the section it then reveals is visible. Each lookup throws if the
     * view is missing from the layout.
     */
    private final void resetDialog(AlertDialog dialog) {
        View findViewById = dialog.findViewById(ViewIds.layoutInputUrl);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layoutInputUrl");
        findViewById.setVisibility(View.GONE);
        findViewById = dialog.findViewById(ViewIds.layoutQueryUrl);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layoutQueryUrl");
        findViewById.setVisibility(View.GONE);
        findViewById = dialog.findViewById(ViewIds.layoutSaveItem);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layoutSaveItem");
        findViewById.setVisibility(View.GONE);
        TextView textView = (TextView) dialog.findViewById(ViewIds.layoutQueryError);
        Intrinsics.checkExpressionValueIsNotNull(textView, "layoutQueryError");
        textView.setVisibility(View.GONE);
        getPositiveButton(dialog).setVisibility(View.GONE);
        getNegativeButton(dialog).setText(R.string.action_cancel);
    }

    /**
     * Input step: shows the URL field and the positive button, whose enabled state the URL text
     * listener in bindListeners keeps in step with the text.
     */
    private void showInputUrl(AlertDialog receiver, InputUrlState state) {
        resetDialog(receiver);
        receiver.setTitle(R.string.addItemDialog_title_inputUrl);
        View findViewById = receiver.findViewById(ViewIds.layoutInputUrl);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layoutInputUrl");
        findViewById.setVisibility(View.VISIBLE);
        getPositiveButton(receiver).setVisibility(View.VISIBLE);
        EditText urlText = (EditText) receiver.findViewById(ViewIds.urlEditText);
        Intrinsics.checkExpressionValueIsNotNull(urlText, "urlEditText");
        CharSequence text = urlText.getText();
        // Prefills only an empty field, so text already typed survives a repeated InputUrlState;
        // with an empty field and a null state URL the text is set to null.
        if ((text == null || text.length() == 0 ? 1 : 0) != 0) {
            DownloadUrl url = state.getUrl();
            urlText.setText(url != null ? url.toString() : null);
        }
        Intrinsics.checkExpressionValueIsNotNull(urlText, "urlEditText");
        EditTextKt.refreshText(urlText);
    }

    /**
     * Error step: the positive button stays hidden and the negative one is relabeled OK, so the
     * user can only close the dialog.
     */
    private void showQueryError(AlertDialog receiver, QueryErrorState state) {
        resetDialog(receiver);
        receiver.setTitle(R.string.addItemDialog_title_queryError);
        TextView errorView = (TextView) receiver.findViewById(ViewIds.layoutQueryError);
        Intrinsics.checkExpressionValueIsNotNull(errorView, "layoutQueryError");
        errorView.setVisibility(View.VISIBLE);
        Intrinsics.checkExpressionValueIsNotNull(errorView, "layoutQueryError");
        errorView.setText(state.getError());
        getNegativeButton(receiver).setText(R.string.action_ok);
    }

    /**
     * Waiting step: reset leaves the positive button hidden, so the user can only cancel while the
     * query runs; the queried URL is shown for reference.
     */
    private void showQueryUrl(AlertDialog receiver, QueryUrlState state) {
        resetDialog(receiver);
        receiver.setTitle(R.string.addItemDialog_title_queryUrl);
        View layout = receiver.findViewById(ViewIds.layoutQueryUrl);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layoutQueryUrl");
        View findViewById = layout.findViewById(R.id.queryUrlTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
        ((TextView) findViewById).setText(state.getUrl().toString());
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Confirm step: shows the resolved URL and its formatted size, reveals the positive button and
     * proposes the resolved file name.
     */
    private void showSaveItem(AlertDialog receiver, SaveItemState state) {
        resetDialog(receiver);
        receiver.setTitle(R.string.addItemDialog_title_saveItem);
        View layout = receiver.findViewById(ViewIds.layoutSaveItem);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layoutSaveItem");
        boolean show = false;
        layout.setVisibility(View.VISIBLE);
        View findViewById = layout.findViewById(R.id.urlTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
        ((TextView) findViewById).setText(state.getUrl().toString());
        findViewById = layout.findViewById(R.id.sizeTextView);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
        ((TextView) findViewById).setText(sizeFormatter.formatDataSize(state.getSize()));
        getPositiveButton(receiver).setVisibility(View.VISIBLE);
        EditText filenameText = (EditText) receiver.findViewById(ViewIds.filenameEditText);
        Intrinsics.checkExpressionValueIsNotNull(filenameText, "filenameEditText");
        CharSequence text = filenameText.getText();
        // As with the URL field, the proposed name fills only an empty field, so a name the user
        // edited is not overwritten.
        if (text == null || text.length() == 0) {
            show = true;
        }
        if (show) {
            filenameText.setText(state.getFilename());
        }
        Intrinsics.checkExpressionValueIsNotNull(filenameText, "filenameEditText");
        EditTextKt.refreshText(filenameText);
    }

    /**
     * Dispatches on the concrete state; DismissState closes the dialog, and any other subtype is
     * ignored.
     */
    private void showState(AlertDialog receiver, AddItemState state) {
        if (state instanceof InputUrlState) {
            showInputUrl(receiver, (InputUrlState) state);
        } else if (state instanceof QueryUrlState) {
            showQueryUrl(receiver, (QueryUrlState) state);
        } else if (state instanceof SaveItemState) {
            showSaveItem(receiver, (SaveItemState) state);
        } else if (state instanceof QueryErrorState) {
            showQueryError(receiver, (QueryErrorState) state);
        } else if (state instanceof DismissState) {
            receiver.dismiss();
        }
    }

    /**
     * Must run after the dialog is shown, since it looks up the buttons. Both text fields live in
     * the same layout, so each text listener first checks the current state and acts only for the
     * step its field belongs to.
     */
    private void bindListeners(final AlertDialog receiver) {
        final EditText urlEditText = (EditText) receiver.findViewById(ViewIds.urlEditText);
        Intrinsics.checkExpressionValueIsNotNull(urlEditText, "urlEditText");
        // The keyboard action behaves like tapping the positive button, so it goes through the
        // same state dispatch as a click.
        EditTextKt.setOnEditorAction(urlEditText, new Function0<Unit>() {

            @Override
            public final Unit invoke() {
                getPositiveButton(receiver).callOnClick();
                return Unit.INSTANCE;
            }
        });
        EditTextKt.setOnTextChanged(urlEditText, new Function1<CharSequence, Unit>() {

            @Override
            public final Unit invoke(CharSequence it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Re-validates on each edit: the button is enabled only while the text parses as a
                // download URL, the same test queryUrl applies, so typing a partial URL leaves it
                // disabled until the text parses.
                if ((getViewModel().getState().getValue() instanceof InputUrlState)) {
                    getPositiveButton(receiver).setEnabled(getViewModel().isValidUrl(it.toString()));
                }
                return Unit.INSTANCE;
            }
        });
        final EditText filenameEditText = (EditText) receiver.findViewById(ViewIds.filenameEditText);
        Intrinsics.checkExpressionValueIsNotNull(filenameEditText, "filenameEditText");
        EditTextKt.setOnEditorAction(filenameEditText, new Function0<Unit>() {

            @Override
            public final Unit invoke() {
                getPositiveButton(receiver).callOnClick();
                return Unit.INSTANCE;
            }
        });
        EditTextKt.setOnTextChanged(filenameEditText, new Function1<CharSequence, Unit>() {

            @Override
            public final Unit invoke(CharSequence it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Same gating for the name: enabled only while isValidFilename accepts the text,
                // which saveItem also checks before acting.
                if ((getViewModel().getState().getValue() instanceof SaveItemState)) {
                    getPositiveButton(receiver).setEnabled(getViewModel().isValidFilename(it.toString()));
                }
                return Unit.INSTANCE;
            }
        });
        // Setting the button's click listener replaces the handler AlertDialog installed, so a
        // positive tap does not close the dialog; closing happens when the view model emits
        // DismissState.
        getPositiveButton(receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reads the state at click time; in QueryUrlState, QueryErrorState or DismissState
                // a click does nothing.
                Object value = getViewModel().getState().getValue();

                if (value instanceof InputUrlState) {
                    AddItemViewModel viewModel = getViewModel();
                    Intrinsics.checkExpressionValueIsNotNull(urlEditText, "urlEditText");
                    Editable url = urlEditText.getText();
                    viewModel.queryUrl(url != null ? url.toString() : null);
                } else if (value instanceof SaveItemState) {
                    AddItemViewModel viewModel = getViewModel();
                    Intrinsics.checkExpressionValueIsNotNull(filenameEditText, "filenameEditText");
                    Editable filename = filenameEditText.getText();
                    viewModel.saveItem(filename != null ? filename.toString() : null);
                }
            }
        });
    }

    /**
     * getButton returns null until the dialog has been shown.
     */
    private final Button getPositiveButton(AlertDialog dialog) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkExpressionValueIsNotNull(button, "getButton(DialogInterface.BUTTON_POSITIVE)");
        return button;
    }

    /**
     * Like getPositiveButton, throws through the null check if called before the dialog is shown.
     */
    private final Button getNegativeButton(AlertDialog dialog) {
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Intrinsics.checkExpressionValueIsNotNull(button, "getButton(DialogInterface.BUTTON_NEGATIVE)");
        return button;
    }

    /**
     * Returns the lazily created view model; the first call creates it.
     */
    private final AddItemViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (AddItemViewModel) lazy.getValue();
    }

    /**
     * Drops cached views once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the source built on the old context; while detached, onUrlSubmitted falls back
        // to a null prefill.
        getViewModel().setUrlProvider(null);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // Gives the view model a source built on the attached context, read by onUrlSubmitted when
        // no URL was set.
        getViewModel().setUrlProvider(new ContextClipSource(context));
    }

    /**
     * Optional URL set by the caller before showing; when non-null the dialog skips the input step
     * and queries it directly. It is a plain field, not part of the saved state, and it is acted
     * on only when savedInstanceState is null.
     */
    private DownloadUrl url;

    public final void setUrl(DownloadUrl downloadUrl) {
        url = downloadUrl;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.addItemDialog_title_inputUrl);
        builder.setView(R.layout.dialog_add_item);
        // A null listener here; the real handler is set in bindListeners once the button exists.
        builder.setPositiveButton(R.string.addItemDialog_action_add, null);
        // Cancel closes the dialog through AlertDialog's own handling after this empty listener
        // runs.
        builder.setNegativeButton(R.string.action_cancel, NoOpClickListener.instance);
        final AlertDialog alertDialog = builder.create();
        // Outside touches do not close the dialog, so the flow ends only through the buttons or a
        // DismissState.
        alertDialog.setCanceledOnTouchOutside(false);
        // Setup waits until the dialog is shown, because the buttons that bindListeners and
        // showState look up are only available then.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface it) {
                DialogInterface dialogInterface = it;
                if (!(dialogInterface instanceof AlertDialog)) {
                    dialogInterface = null;
                }
                final AlertDialog alertDialog = (AlertDialog) dialogInterface;
                if (alertDialog != null) {
                    AddItemDialogFragment.this.bindListeners(alertDialog);
                    // Observing with the fragment as owner delivers the current state, including
                    // one kept from before a configuration change, and stops when the fragment's
                    // lifecycle ends.
                    LiveDataExtensionsKt.observe(getViewModel().getState(), AddItemDialogFragment.this, new Function1<AddItemState, Unit>() {

                        @Override
                        public final Unit invoke(AddItemState state) {
                            Intrinsics.checkParameterIsNotNull(state, "state");
                            AddItemDialogFragment.this.showState(alertDialog, state);
                            return Unit.INSTANCE;
                        }
                    });
                    // Starts the flow only on a fresh creation; after recreation the view model
                    // already holds the state, and submitting again would restart the query.
                    // Example: a first show with a set URL goes straight to a query; a rotation
                    // afterwards passes false, so nothing is submitted.
                    getViewModel().onUrlSubmitted(savedInstanceState == null, AddItemDialogFragment.this.getUrl());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(alertDialog, "alertDialog");
        return alertDialog;
    }

    /**
     * Empties the view cache if one exists; a null map is left alone.
     */
    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the URL given through setUrl, or null if none was given.
     */
    public final DownloadUrl getUrl() {
        return url;
    }

    static {
        // Builds the reference stored in $$delegatedProperties; the single property it describes
        // is viewModel.
        KProperty[] kPropertyArr = new KProperty[1];
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddItemDialogFragment.class), "viewModel", "getViewModel()Lcom/gardato/downloadmanager/modules/add/AddItemDialogViewModel;");
        Reflection.property1(propertyReference);
        kPropertyArr[0] = propertyReference;
        $$delegatedProperties = kPropertyArr;
    }
}
