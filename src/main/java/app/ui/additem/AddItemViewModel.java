/*
 * Drives the add-item flow for the dialog: it turns a URL into a query, the query result into a
 * proposed file name and size, and a confirmed name into a queued download. Progress is published
 * through one MutableLiveData; transitions use setValue, so they must happen on the main thread.
 * The fragment calls onUrlSubmitted once to start, then queryUrl and saveItem as the user acts.
 * The checks that enable the dialog's buttons use the same rules those two methods apply.
 */
package app.ui.additem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.clipboard.ClipSource;
import app.download.model.DownloadUrl;
import app.download.model.QueueItem;
import app.download.model.UrlExtensionsKt;
import app.extensions.base.LoggingViewModel;
import app.extensions.messages.ResourceProvider;
import app.queue.data.QueueRepository;
import app.rx.ext.SchedulerExtensionsKt;
import app.rx.tag.AppLogger;
import app.ui.additem.AddItemState.DismissState;
import app.ui.additem.AddItemState.InputUrlState;
import app.ui.additem.AddItemState.QueryErrorState;
import app.ui.additem.AddItemState.QueryUrlState;
import app.ui.additem.AddItemState.SaveItemState;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.AppDirectories;
import com.gardato.downloadmanager.modules.engine.ErrorMapper;
import com.gardato.downloadmanager.modules.engine.control.DownloadController;
import com.gardato.downloadmanager.modules.engine.resolve.DownloadFileNameKt;
import com.gardato.downloadmanager.modules.engine.resolve.FileNameSanitizerKt;
import com.gardato.downloadmanager.modules.engine.resolve.ResolverFactory;
import com.gardato.downloadmanager.modules.engine.resolve.UrlQueryResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.jvm.internal.Intrinsics;

public final class AddItemViewModel extends LoggingViewModel {

    /**
     * Dependencies come from the app-wide container when the view model is constructed.
     */
    private final QueueRepository repository = AppContainer.instance.createQueueRepository();

    private final DownloadController engine = AppContainer.instance.getDownloadServiceControl();

    private final ResourceProvider resources = AppContainer.instance.getStringResolver();

    /**
     * Written only inside this class; the fragment observes the read-only view below.
     */
    private final MutableLiveData<AddItemState> mutableState = new MutableLiveData<>();

    private final LiveData<AddItemState> state = mutableState;
    /**
     * Set while the fragment is attached and null otherwise; read only by onUrlSubmitted.
     */
    private ClipSource urlProvider;

    public final void setUrlProvider(ClipSource urlProvider) {
        this.urlProvider = urlProvider;
    }

    public final void queryUrl(String urlString) {
        DownloadUrl urlInput = null;
        if (urlString != null) {
            DownloadUrl downloadUrl = UrlExtensionsKt.toDownloadUrl(urlString);
            if (downloadUrl != null) {
                urlInput = downloadUrl;
            }
        }

        if (urlInput != null) {
            runQuery(urlInput);
        }
    }

    /**
     * Resolves the URL on the IO scheduler and delivers results on the main thread, where
     * LiveData.setValue is allowed.
     */
    private final void runQuery(final DownloadUrl urlInput) {
        CompositeDisposable disposables = getDisposables();
        Disposable disposable = SchedulerExtensionsKt.observeOnMain(SchedulerExtensionsKt.subscribeOnIo(ResolverFactory.INSTANCE.createResolver(urlInput).resolve(urlInput)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        // Fires on subscription, before the resolver produces a result, so the
                        // dialog switches to the waiting step at once.
                        mutableState.setValue(new QueryUrlState(urlInput));
                    }
                })
                .subscribe(new Consumer<UrlQueryResult>() {
                    @Override
                    public final void accept(UrlQueryResult queryResult) {
                        MutableLiveData<AddItemState> mutableState = AddItemViewModel.this.mutableState;
                        // The saved URL is the one the result reports, and the file name is
                        // derived from the whole result.
                        DownloadUrl url = queryResult.getUrl();
                        Intrinsics.checkExpressionValueIsNotNull(queryResult, "queryResult");
                        mutableState.setValue(new SaveItemState(url, DownloadFileNameKt.fileNameFor(queryResult), queryResult.getContentLength()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        MutableLiveData<AddItemState> mutableState = AddItemViewModel.this.mutableState;
                        Intrinsics.checkExpressionValueIsNotNull(throwable, "throwable");
                        // Maps the failure to a user-facing message through the string resources,
                        // then logs it.
                        mutableState.setValue(new QueryErrorState(ErrorMapper.toErrorMessage(throwable, AddItemViewModel.this.resources)));
                        AppLogger.INSTANCE.warn("Query URL failed", throwable);
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "UrlQueryFactory.build(ur\u2026wable)\n                })");
        // Keeps the subscription in the base class's composite together with the others.
        DisposableKt.plusAssign(disposables, disposable);
    }

    /**
     * With shouldSubmit false nothing changes, leaving whatever state the view model already
     * holds. Otherwise a given URL skips the input step; without one the input step starts,
     * prefilled from the url source, or with null when no source is set.
     */
    public final void onUrlSubmitted(boolean shouldSubmit, DownloadUrl urlInput) {
        if (shouldSubmit) {
            if (urlInput != null) {
                runQuery(urlInput);
            } else {
                MutableLiveData<AddItemState> mutableLiveData = this.mutableState;
                ClipSource clipSource = this.urlProvider;
                mutableLiveData.setValue(new InputUrlState(clipSource != null ? clipSource.read() : null));
            }
        }
    }

    /**
     * Acts only in SaveItemState and with a valid name; otherwise it is a no-op. The item is
     * appended and the service is asked to start it before the dismiss state is set.
     */
    public final void saveItem(String filename) {
        AddItemState addItemState = this.state.getValue();
        if (!(addItemState instanceof SaveItemState)) {
            addItemState = null;
        }
        SaveItemState saveItemState = (SaveItemState) addItemState;
        if (saveItemState != null) {

            // A null name or one rejected by isValidName leaves the dialog on this step.
            if (filename != null && FileNameSanitizerKt.isValidName(filename)) {
                // 8161 is the Kotlin default-argument mask for the omitted parameters
                QueueItem queueItem = new QueueItem(0L, saveItemState.getUrl(),
                        AppDirectories.INSTANCE.createTemporaryFile(),
                        AppDirectories.INSTANCE.getFileFor(filename), saveItemState.getSize(),
                        0L, null, false, 0.0, null, null, null, null,
                        8161, null);
                repository.appendItem(queueItem);
                engine.startAdditionalDownloads();
                mutableState.setValue(DismissState.instance);
            }
        }

    }

    /**
     * Throws on a null argument; used to enable the positive button in the confirm step.
     */
    public final boolean isValidFilename(String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, "filename");
        return FileNameSanitizerKt.isValidName((CharSequence) fileName);
    }

    public final LiveData<AddItemState> getState() {
        return state;
    }

    public final boolean isValidUrl(String urlString) {
        Intrinsics.checkParameterIsNotNull(urlString, "urlString");
        return UrlExtensionsKt.toDownloadUrl(urlString) != null;
    }
    
}
