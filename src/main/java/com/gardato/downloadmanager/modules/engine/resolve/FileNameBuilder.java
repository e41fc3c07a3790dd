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

/**
 * Picks a file name from response metadata and the URL, then adds an extension and cleans illegal
 * characters.
 */
public final class FileNameBuilder {
    static final KProperty[] properties;
    /**
     * The pattern is built on first use, once per builder instance.
     */
    private final Lazy attachmentPatternLazy = LazyKt.lazy(AttachmentPatternFactory.INSTANCE);

    static {
        PropertyReference1Impl attachmentPatternProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FileNameBuilder.class), "attachmentPattern", "getAttachmentPattern()Ljava/util/regex/Pattern;");
        Reflection.property1(attachmentPatternProperty);
        properties = new KProperty[]{attachmentPatternProperty};
    }

    /**
     * Returns null for a null header or no match. Otherwise it returns group 1 of the first match,
     * passed through stripPathSeparators.
     */
    private final String extractAttachmentName(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = getAttachmentPattern().matcher(str);
        if (matcher.find()) {
            String group = matcher.group(1);
            Intrinsics.checkExpressionValueIsNotNull((Object) group, "filename");
            return FileNameSanitizerKt.stripPathSeparators(group);
        }
        return null;
    }

    private final Pattern getAttachmentPattern() {
        Lazy lazy = this.attachmentPatternLazy;
        KProperty kProperty = properties[0];
        return (Pattern) lazy.getValue();
    }

    /**
     * Returns null when decoding fails or the cut value fails the / or \ check. buildFileName then
     * moves on to its next fallback.
     */
    private final String fileNameFromUrl(String str) {
        String stripQuery;
        String decode = Uri.decode(str);
        if (decode == null || (stripQuery = FileNameSanitizerKt.stripQuery(decode)) == null || StringsKt.endsWith(stripQuery, "/", false) || StringsKt.endsWith(stripQuery, "\\", false)) {
            return null;
        }
        return FileNameSanitizerKt.stripPathSeparators(stripQuery);
    }

    /**
     * Fallback order: disposition name, then content location, then url, then "Download". The
     * extension is added before sanitizing, so it is cleaned too. For example, with no usable name
     * and no type the result is "Download.bin".
     */
    public final String buildFileName(String str, String str2, String str3, String str4) {
        Intrinsics.checkParameterIsNotNull(str, "url");
        String extractAttachmentName = extractAttachmentName(str3);
        if (extractAttachmentName == null) {
            extractAttachmentName = fileNameFromUrl(str4);
        }
        if (extractAttachmentName == null) {
            extractAttachmentName = fileNameFromUrl(str);
        }
        if (extractAttachmentName == null) {
            extractAttachmentName = "Download";
        }
        return FileNameSanitizerKt.sanitizeName(FileNameSanitizerKt.ensureExtension(extractAttachmentName, str2));
    }
}
