/*
 * Runs the HTTP helpers against a local MockWebServer. head sends HEAD, validateSingle turns a
 * status outside 2xx into a typed error, head wraps a network failure, and get adds Range and
 * If-Match only for a resume.
 */
package app.download.http;

import static org.junit.Assert.assertEquals;

import io.reactivex.Single;
import java.io.IOException;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;

public class HttpRequestsTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private final OkHttpClient client = new OkHttpClient();

    private Single<Response> validatedHead(int statusCode) {
        // Each queued response answers exactly the next request.
        server.enqueue(new MockResponse().setResponseCode(statusCode));
        return ResponsesKt.validateSingle(RequestsKt.head(client, server.url("/file.bin")));
    }

    @Test
    public void headPassesA2xxWithItsHeaders() throws Exception {
        // No status is set, so MockWebServer answers 200.
        server.enqueue(new MockResponse().setHeader("Content-Length", "1234")
                .setHeader("Content-Disposition", "attachment; filename=a.zip").setHeader("ETag", "\"v1\""));
        Response response = ResponsesKt.validateSingle(RequestsKt.head(client, server.url("/file.bin"))).blockingGet();

        assertEquals(200, response.code());
        // The header text 1234 is read back as a Long.
        assertEquals(Long.valueOf(1234), RequestsKt.getContentLength(response));
        assertEquals("attachment; filename=a.zip", RequestsKt.getContentDisposition(response));
        assertEquals("\"v1\"", RequestsKt.getETag(response));
        assertEquals("HEAD", server.takeRequest().getMethod());
    }

    @Test
    public void statusOutside2xxRaisesItsExceptionType() {
        // A 4xx status raises the client error and a 5xx the server error; 304, which is neither
        // 2xx nor in those classes, raises the unexpected-status error.
        validatedHead(404).test().assertError(HttpClientException.class);
        validatedHead(503).test().assertError(HttpServerException.class);
        validatedHead(304).test().assertError(HttpUnexpectedStatusException.class);
    }

    @Test
    public void networkFailureIsWrapped() throws IOException {
        // With the server shut down nothing listens on the port, so the request fails before any
        // status exists.
        server.shutdown();
        RequestsKt.head(client, server.url("/file.bin")).test().assertError(IoWrapperException.class);
    }

    @Test
    public void resumedGetAsksForTheRestOfTheSameEntity() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(206).setBody("rest"));
        // Resuming at byte 1500 of entity "v1" asks for bytes=1500-, meaning everything from there
        // on, and through If-Match asks only if the entity is unchanged.
        Response response = RequestsKt.get(client, server.url("/file.bin"), "\"v1\"", 1500).blockingGet();
        // Closing releases the body's connection; only the recorded request matters here.
        response.close();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("bytes=1500-", request.getHeader("Range"));
        assertEquals("\"v1\"", request.getHeader("If-Match"));
    }

    @Test
    public void freshGetSendsNoConditionalHeaders() throws Exception {
        // With no entity tag and no offset, the GET must carry neither conditional header.
        server.enqueue(new MockResponse().setBody("all"));
        ((Response) RequestsKt.get(client, server.url("/file.bin"), null, 0, 6, null).blockingGet()).close();

        RecordedRequest request = server.takeRequest();
        assertEquals(null, request.getHeader("Range"));
        assertEquals(null, request.getHeader("If-Match"));
    }
}
