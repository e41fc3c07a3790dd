/*
 * Resolves URLs whose file sits behind an HTML meta refresh page. resolve issues a GET, validates
 * it and hands the response to HtmlRedirectMapper. The mapper calls back through findRedirectUrl
 * and getClient to parse the page and reuse this resolver's client. The refresh pattern is static
 * and shared by all instances.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.http.RequestsKt;
import app.download.http.ResponsesKt;
import app.download.model.DownloadUrl;
import io.reactivex.Single;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlRedirectResolver implements UrlResolver {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final Pattern metaRefreshPattern;
    private final OkHttpClient client;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Without DOTALL the target cannot
        // span lines. Lazy matching stops at the next quote: content="5;url=file.zip" gives
        // "file.zip".
        Pattern compile = Pattern.compile("content=\"\\d+;\\s*url=(.*?)\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Intrinsics.checkExpressionValueIsNotNull((Object) compile, "Pattern.compile(\"content\u2026IVE or Pattern.MULTILINE)");
        metaRefreshPattern = compile;
    }

    public HtmlRedirectResolver(OkHttpClient okHttpClient) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "client");
        this.client = okHttpClient;
    }

    /**
     * Static accessor taking the resolver explicitly, so the mapper can reach the private parser
     * through the instance it holds.
     */
    public static final DownloadUrl findRedirectUrl(HtmlRedirectResolver resolver, String str) {
        return resolver.parseRedirect(str);
    }

    private final DownloadUrl parseRedirect(String str) {
        Matcher matcher = metaRefreshPattern.matcher(str);
        // Only the first match in the body is used; no match returns null, which the mapper turns
        // into an error.
        if (!matcher.find()) {
            return null;
        }
        DownloadUrl.Companion companion = DownloadUrl.Companion;
        String group = matcher.group(1);
        Intrinsics.checkExpressionValueIsNotNull((Object) group, "matcher.group(1)");
        // The captured text goes to DownloadUrl.Companion.parse exactly as written in the page,
        // with no entity decoding or trimming here.
        return companion.parse(group);
    }

    /**
     * Lets the mapper reuse this resolver's client for the follow-up HEAD request.
     */
    public static final OkHttpClient getClient(HtmlRedirectResolver resolver) {
        return resolver.client;
    }

    @Override
    public final Single<UrlQueryResult> resolve(DownloadUrl downloadUrl) {
        Intrinsics.checkParameterIsNotNull(downloadUrl, "url");
        // flatMap is used because the mapper returns another Single, the HEAD resolution of the
        // redirect target, and that becomes this call's result.
        Single result = ResponsesKt.validateSingle(RequestsKt.get(this.client, downloadUrl.getRawUrl(), null, 0L, 6, null)).flatMap(new HtmlRedirectMapper<Object, Object>(this));
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "client.get(url.toHttpUrl\u2026ectUrl)\n                }");
        return result;
    }
}
