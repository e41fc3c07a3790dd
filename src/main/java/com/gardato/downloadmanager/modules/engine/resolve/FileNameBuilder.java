/*
 * Picks a file name for a download by trying sources in priority order. It tries the attachment
 * name from the content disposition, then the last path segment of the content location, then that
 * of the URL, and finally the fixed name "Download". The chosen name gets an extension from the
 * content type if it has no dot. Illegal characters are then collapsed to underscores. The
 * attachment pattern comes from AttachmentPatternFactory and is built lazily, once per builder
 * instance, on first use.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import android.net.Uri;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileNameBuilder {
    /**
     * Kotlin property metadata for the lazily delegated attachmentPattern, filled once in the
     * static block.
     */
    static final KProperty[] properties;
    /**
     * Initialised on the first getAttachmentPattern call, not at construction.
     */
    private final Lazy attachmentPatternLazy = LazyKt.lazy(AttachmentPatternFactory.INSTANCE);

    static {
        PropertyReference1Impl attachmentPatternProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FileNameBuilder.class), "attachmentPattern", "getAttachmentPattern()Ljava/util/regex/Pattern;");
        Reflection.property1(attachmentPatternProperty);
        properties = new KProperty[]{attachmentPatternProperty};
    }

    /**
     * Returns null for a null header or no match. Otherwise it returns group 1 of the first match,
     * passed through lastPathSegment.
     */
    private final String extractAttachmentName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher matcher = getAttachmentPattern().matcher(contentDisposition);
        if (matcher.find()) {
            String group = matcher.group(1);
            // The match is cut to its last path segment, so a header filename such as "dir/a.zip"
            // yields "a.zip".
            Intrinsics.checkExpressionValueIsNotNull((Object) group, "filename");
            return FileNameSanitizerKt.lastPathSegment(group);
        }
        return null;
    }

    private final Pattern getAttachmentPattern() {
        Lazy lazy = this.attachmentPatternLazy;
        KProperty kProperty = properties[0];
        return (Pattern) lazy.getValue();
    }

    /**
     * Any null along the way yields null, so buildFileName moves on to its next source.
     */
    private final String fileNameFromUrl(String url) {
        String path;
        // Decoding happens before the query is stripped, so "file%3Fv.zip" decodes to "file?v.zip"
        // and is then cut to "file".
        String decoded = Uri.decode(url);
        // A path ending in a separator names no file, so "a/b/?x=1" becomes "a/b/" and is rejected
        // rather than giving an empty name.
        if (decoded == null || (path = FileNameSanitizerKt.stripQuery(decoded)) == null || StringsKt.endsWith(path, "/", false) || StringsKt.endsWith(path, "\\", false)) {
            return null;
        }
        return FileNameSanitizerKt.lastPathSegment(path);
    }

    /**
     * url must be non-null; the three header values may each be null and are simply skipped.
     */
    public final String buildFileName(String url, String contentType, String contentDisposition, String contentLocation) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        String fileName = extractAttachmentName(contentDisposition);
        if (fileName == null) {
            fileName = fileNameFromUrl(contentLocation);
        }
        if (fileName == null) {
            fileName = fileNameFromUrl(url);
        }
        if (fileName == null) {
            fileName = "Download";
        }
        // The extension is added before sanitizing, so with a null content type the fallback
        // "Download" becomes "Download.bin".
        return FileNameSanitizerKt.sanitizeName(FileNameSanitizerKt.ensureExtension(fileName, contentType));
    }
}
