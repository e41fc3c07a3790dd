/*
 * Checks how a download URL is resolved before downloading. A resolver from ResolverFactory sends
 * a HEAD, reads size and type from the headers, and fileNameFor picks the name from the first
 * source present. Failures are turned into user messages by ErrorMapper. HtmlRedirectResolver
 * fetches a page and follows its meta refresh to the file. Each call enqueues its mock responses
 * first and then blocks on the Single.
 */
package com.gardato.downloadmanager.modules.engine;

import static org.junit.Assert.assertEquals;

import app.download.model.DownloadUrl;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.modules.engine.resolve.DownloadFileNameKt;
import com.gardato.downloadmanager.modules.engine.resolve.HtmlRedirectResolver;
import com.gardato.downloadmanager.modules.engine.resolve.ResolverFactory;
import com.gardato.downloadmanager.modules.engine.resolve.UrlQueryResult;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResolveTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private DownloadUrl url(String path) {
        return DownloadUrl.Companion.parse(server.url(path).toString());
    }

    /**
     * The response is enqueued before the request is made, so the server answers this request with
     * it.
     */
    private UrlQueryResult resolve(String path, MockResponse response) {
        server.enqueue(response);
        DownloadUrl url = url(path);
        return ResolverFactory.INSTANCE.createResolver(url).resolve(url).blockingGet();
    }

    private String errorOf(Single<UrlQueryResult> query) {
        try {
            query.blockingGet();
            throw new AssertionError("the query succeeded");
        } catch (RuntimeException e) {
            // blockingGet wraps checked exceptions in a RuntimeException and rethrows unchecked
            // ones as they are, so the cause, if there is one, is the error that ErrorMapper must
            // see.
            Throwable error = e.getCause() != null ? e.getCause() : e;
            return ErrorMapper.toErrorMessage(error, AppContainer.instance.getStringResolver());
        }
    }

    @Test
    public void headGivesSizeTypeAndTheNameInOrderOfPreference() {
        // Content-Disposition wins over both Content-Location and the URL path, and its quoted
        // name keeps its space.
        UrlQueryResult disposition = resolve("/get?id=7", new MockResponse().setHeader("Content-Length", "2048")
                .setHeader("Content-Type", "application/zip").setHeader("Content-Disposition", "attachment; filename=\"My Report.zip\"")
                .setHeader("Content-Location", "/files/other.zip"));
        assertEquals(Long.valueOf(2048), disposition.getContentLength());
        assertEquals("application/zip", disposition.getContentType());
        assertEquals("My Report.zip", DownloadFileNameKt.fileNameFor(disposition));
        assertEquals("HEAD", takeMethod());

        // Without Content-Disposition, the last segment of Content-Location is used.
        UrlQueryResult location = resolve("/get?id=8", new MockResponse().setHeader("Content-Location", "/files/data.csv"));
        assertEquals("data.csv", DownloadFileNameKt.fileNameFor(location));
        // Each takeMethod drains one recorded request, so later calls read the request that
        // matches their own response.
        takeMethod();

        // With neither header, the last segment of the URL path is used; the query is dropped and
        // the double extension kept.
        assertEquals("archive.tar.gz", DownloadFileNameKt.fileNameFor(resolve("/dir/archive.tar.gz?x=1", new MockResponse())));
        takeMethod();

        // The path ends in a slash and gives no name, so the name is "Download" plus an extension
        // taken from the content type.
        UrlQueryResult typeOnly = resolve("/download/", new MockResponse().setHeader("Content-Type", "application/pdf"));
        assertEquals("Download.pdf", DownloadFileNameKt.fileNameFor(typeOnly));
    }

    private String takeMethod() {
        try {
            return server.takeRequest().getMethod();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void missingFileAndUnreachableServerGiveTheirMessages() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadUrl missing = url("/missing.zip");
        assertEquals("File not found (404)", errorOf(ResolverFactory.INSTANCE.createResolver(missing).resolve(missing)));

        server.enqueue(new MockResponse().setResponseCode(503));
        assertEquals("Server error", errorOf(ResolverFactory.INSTANCE.createResolver(missing).resolve(missing)));

        // Once the server is shut down, the connection itself fails.
        server.shutdown();
        assertEquals("Connection failed", errorOf(ResolverFactory.INSTANCE.createResolver(missing).resolve(missing)));
    }

    @Test
    public void metaRefreshPageIsFollowedToTheFile() throws Exception {
        String target = server.url("/real/file.iso").toString();
        // The first response is a page whose meta refresh points at target; the second answers the
        // HEAD sent to target with a length of 99.
        server.enqueue(new MockResponse().setBody("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head></html>"));
        server.enqueue(new MockResponse().setHeader("Content-Length", "99"));

        UrlQueryResult result = new HtmlRedirectResolver(new OkHttpClient()).resolve(url("/page")).blockingGet();

        assertEquals(target, result.getUrl().toString());
        assertEquals(Long.valueOf(99), result.getContentLength());
        assertEquals("file.iso", DownloadFileNameKt.fileNameFor(result));
        assertEquals("GET", server.takeRequest().getMethod());
        assertEquals("HEAD", server.takeRequest().getMethod());

        server.enqueue(new MockResponse().setBody("<html>no refresh</html>"));
        // A page without a refresh tag must fail with this message rather than resolve to the page
        // itself.
        assertEquals("Unexpected server response", errorOf(new HtmlRedirectResolver(new OkHttpClient()).resolve(url("/plain"))));
    }
}
