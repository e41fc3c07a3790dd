/*
 * Shows history rows in a RecyclerView backed by an inner adapter. onViewCreated subscribes to the
 * repository's item stream. On each emission it wraps every HistoryItem in a HistoryItemViewModel,
 * replaces the adapter list and toggles the empty-state view. Row clicks come back through
 * onItemClicked, and menu actions call the repository or the navigation controller.
 */
package com.gardato.downloadmanager.modules.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.model.HistoryItem;
import app.download.ui.DataFormatter;
import app.extensions.base.BaseFragment;
import app.extensions.messages.ResourceProvider;
import app.files.FileOpenerKt;
import app.queue.data.HistoryRepository;
import app.rx.livedata.LiveDataExtensionsKt;
import app.ui.binding.ItemHistoryBinding;
import app.view.ViewKt;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The history screen: completed, cancelled and failed downloads, newest first. A tap on a
 * completed download opens its file; the menu clears the history or opens the settings.
 */
public final class HistoryFragment extends BaseFragment {
    /**
     * Created with the fragment object, so one repository and one adapter serve the fragment
     * across view recreations.
     */
    private final HistoryRepository store = AppContainer.instance.createHistoryRepository();
    private final HistoryAdapter adapter = new HistoryAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the clear and settings actions
        // don't appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // A new layout manager for each new view, since a recreated view has a new RecyclerView
        // while the adapter object is reused.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        View emptyStateView = view.findViewById(R.id.emptyStateView);
        DataFormatter formatter = AppContainer.instance.getAppFormatter();
        ResourceProvider resolver = AppContainer.instance.getStringResolver();
        // The view lifecycle owner is passed instead of the fragment, so the subscription is
        // scoped to this view and not to the whole fragment.
        LiveDataExtensionsKt.observe(store.observeItems(), getViewLifecycleOwner(), items -> {
            // Sized to the item count up front; an empty list gives an empty adapter and shows the
            // empty state.
            List<HistoryItemViewModel> models = new ArrayList<>(items.size());
            for (HistoryItem item : items) {
                models.add(new HistoryItemViewModel(item, formatter, resolver));
            }
            adapter.setItems(models);
            // The flag is true whenever there are items: 3 items pass true, and an empty list
            // passes false.
            ViewKt.setGone(emptyStateView, !items.isEmpty());
            // The Kotlin callback type expects a Unit result, so the lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear_history) {
            // Nothing here touches the adapter; the list changes only when the observed stream
            // emits again.
            store.clearItems();
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            Navigation.findNavController(requireView()).navigate(R.id.destination_settings);
            return true;
        }
        // Other items go to the base class, so menu handling elsewhere still runs.
        return super.onOptionsItemSelected(item);
    }

    private void onItemClicked(HistoryItem item) {
        // Only completed items with a file open; a tap on a cancelled or failed row, or on a
        // completed row without a file, does nothing.
        if (item.getStatus() == HistoryItem.HistoryStatus.Completed && item.getFile() != null) {
            FileOpenerKt.openFile(requireActivity(), item.getFile());
        }
    }

    private final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 before the first emission.
         */
        private List<HistoryItemViewModel> items = new ArrayList<>();

        /**
         * Replaces the list reference outright and redraws every row; the list passed in is kept,
         * not copied.
         */
        void setItems(List<HistoryItemViewModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(ItemHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            HistoryItemViewModel model = items.get(position);
            // executePendingBindings applies the bound values now, so a recycled row doesn't show
            // the previous item's data for a frame.
            holder.binding.bind(model);
            holder.binding.executePendingBindings();
            // The listener is set again on every bind, so a recycled row opens the item it shows
            // now.
            holder.itemView.setOnClickListener(row -> onItemClicked(model.getItem()));
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only to the row's binding.
     */
    private static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        final ItemHistoryBinding binding;

        HistoryViewHolder(ItemHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
