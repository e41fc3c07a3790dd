/*
 * Wires the queue screen to a QueueViewModel shared with its activity. Once the view exists, it
 * gives the model an alert presenter, a snackbar messenger and a permission requester, builds the
 * adapter and the touch helper, and subscribes to the model's items, ids and idle flag. The
 * adapter and touch helper are fields because the static accessors hand them to the helper
 * functions built with this fragment. The menu opens the add dialog or the settings destination,
 * and a permission result can start the downloads.
 */
package com.gardato.downloadmanager.modules.queue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ContextResourcesExtKt;
import app.extensions.base.BaseFragment;
import app.extensions.messages.AlertPresenter;
import app.extensions.messages.SnackbarMessenger;
import app.files.permission.SettingsPermissionHandler;
import app.files.permission.StoragePermissionRequester;
import app.recycler.swipe.ItemViewUtils;
import app.recycler.swipe.SwipeItemCallback;
import app.rx.livedata.LiveDataExtensionsKt;
import app.ui.additem.AddItemDialogFragment;
import app.view.PayloadKeepingItemAnimator;
import app.view.ViewKt;

import com.gardato.download.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * The queue screen: the queued items with their progress, an empty state, and the button that
 * starts the downloads or stops them. A row is dragged by its handle to reorder it and swiped
 * towards the start edge to remove it.
 */
public final class QueueFragment extends BaseFragment {
    /**
     * Lazy, so the model is fetched on first use; the fragment must be attached by then, because
     * the initializer calls requireActivity.
     */
    private final Lazy<QueueViewModel> viewModel = LazyKt.lazy(new QueueViewModelInitializer(this));
    private QueueAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Null until onViewCreated has run.
     */
    public static final QueueAdapter adapterOf(QueueFragment fragment) {
        return fragment.adapter;
    }

    public static final ItemTouchHelper getItemTouchHelper(QueueFragment fragment) {
        return fragment.itemTouchHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.queue, menu);
    }

    /** Add opens the add dialog with no link, so it offers the clipboard's. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_item) {
            // The AddItem tag is how the dialog fragment is found again in the fragment manager.
            new AddItemDialogFragment().show(requireActivity().getSupportFragmentManager(), "AddItem");
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            Navigation.findNavController(requireView()).navigate(R.id.destination_settings);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_queue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers are replaced on each new view, so they always wrap the current context, view
        // and fragment.
        QueueViewModel model = viewModel.getValue();
        model.setDialogHost(new AlertPresenter(requireContext()));
        model.setMessageSink(new SnackbarMessenger(view));
        model.setPermissionRequester(new StoragePermissionRequester(this));

        // StartDragAction reads itemTouchHelper only when a drag begins, so the helper can be
        // assigned a few lines later.
        adapter = new QueueAdapter(model, new StartDragAction(this));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new PayloadKeepingItemAnimator());
        recyclerView.setAdapter(adapter);
        // One callback handles both drag to reorder and swipe to remove, and it reports to the
        // adapter's SwipeActionListener methods.
        SwipeItemCallback swipeCallback = new SwipeItemCallback(adapter);
        swipeCallback.setSwipeEnabled(true);
        swipeCallback.setDragEnabled(true);
        swipeCallback.setBackgroundColor(ContextResourcesExtKt.getColor(requireContext(), R.color.swipeToRemove_background));
        swipeCallback.setOverlayDrawable(ContextResourcesExtKt.getTintedDrawable(requireContext(), R.drawable.ic_remove, R.color.swipeToRemove_icon));
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        ItemViewUtils.resetAndAttach(itemTouchHelper, recyclerView);

        View emptyStateView = view.findViewById(R.id.emptyStateView);
        // Each new list replaces the adapter's list, and the empty-state view shows only while the
        // list is empty.
        LiveDataExtensionsKt.observe(model.getItems(), getViewLifecycleOwner(), items -> {
            adapter.setItems(items);
            ViewKt.setGone(emptyStateView, !items.isEmpty());
            return Unit.INSTANCE;
        });
        // The subscription is added to getDisposables(), so it is disposed together with the
        // others held there.
        DisposableKt.addTo(model.getItemIds().subscribe(new ItemIdConsumer(this)), getDisposables());

        FloatingActionButton toggleButton = view.findViewById(R.id.toggleDownloadButton);
        // Whether a click starts or stops the downloads is decided by the model.
        toggleButton.setOnClickListener(button -> model.startOrStopDownloads());
        // Until the first value arrives the flag counts as true, so the button starts out with the
        // start icon and label.
        LiveDataExtensionsKt.observeWithDefault(model.getHasNoDownloads(), getViewLifecycleOwner(), true, idle -> {
            toggleButton.setImageResource(idle ? R.drawable.ic_start : R.drawable.ic_stop);
            toggleButton.setContentDescription(getString(idle ? R.string.queue_startDownloads : R.string.queue_stopDownloads));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The handler receives the request code and the grants; the callback it is given starts
        // the downloads on the shared model.
        new SettingsPermissionHandler(this).onRequestPermissionsResult(requestCode, grantResults, () -> {
            viewModel.getValue().startDownloads();
            return Unit.INSTANCE;
        });
    }
}
