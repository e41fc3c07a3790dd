package app.download.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DownloadUrlTest {
    @Test
    public void httpAndHttpsAreAccepted() {
        DownloadUrl http = UrlExtensionsKt.toDownloadUrl("http://Example.com/a/b.zip");
        assertTrue(http.isHttp());
        assertEquals("example.com", http.getHost());
        // The printed form keeps the path and carries the lower-cased host.
        assertEquals("http://example.com/a/b.zip", http.toString());
        assertEquals("https", UrlExtensionsKt.toDownloadUrl((CharSequence) "https://example.com/").getScheme());
    }

    @Test
    public void otherSchemesAndTextAreRefused() {
        assertNull(UrlExtensionsKt.toDownloadUrl("ftp://example.com/a.zip"));
        assertNull(UrlExtensionsKt.toDownloadUrl("not a url"));
        assertNull(UrlExtensionsKt.toDownloadUrl(""));
    }
}
