/*
 * A no-argument function that compiles the file-name pattern for Content-Disposition headers,
 * ignoring case and allowing spaces around the equals sign. The name stops at a quote or a
 * semicolon, so `filename=a.zip; size=3` gives `a.zip`.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the pattern that finds the file name in a Content-Disposition header, quoted or not:
 * group 1 of `attachment; filename="a b.zip"` is `a b.zip`.
 */
final class AttachmentPatternFactory extends Lambda<Pattern> implements Function0<Pattern> {
    public static final AttachmentPatternFactory INSTANCE = new AttachmentPatternFactory();

    AttachmentPatternFactory() {
        super(0);
    }

    @Override
    public final Pattern invoke() {
        return Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    }
}
