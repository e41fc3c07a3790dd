/*
 * Chooses how to resolve a download URL from its host. Hosts matching the google pattern go
 * through the HTML redirect resolver and all others through a plain HEAD request. Both resolvers
 * share one static OkHttpClient.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import app.download.model.DownloadUrl;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import java.util.regex.Pattern;

public final class ResolverFactory {
    private static final OkHttpClient httpClient = new OkHttpClient();
    public static final ResolverFactory INSTANCE = new ResolverFactory();
    private static final Pattern googlePattern;

    static {
        Pattern compile = Pattern.compile("([\\w-]+\\.)?google\\.[\\w-\\.]+");
        Intrinsics.checkExpressionValueIsNotNull((Object) compile, "Pattern.compile(\"([\\\\w-]\u2026\\.)?google\\\\.[\\\\w-\\\\.]+\")");
        googlePattern = compile;
    }

    private ResolverFactory() {
    }

    public final UrlResolver createResolver(DownloadUrl downloadUrl) {
        Intrinsics.checkParameterIsNotNull(downloadUrl, "url");
        // matches() requires the whole host to fit, with at most one label before "google":
        // "drive.google.com" and "google.co.uk" match, while "mygoogle.com" and "a.b.google.com"
        // do not.
        if (googlePattern.matcher(downloadUrl.getHost()).matches()) {
            return new HtmlRedirectResolver(httpClient);
        }
        return new HeadRequestResolver(httpClient);
    }
}
