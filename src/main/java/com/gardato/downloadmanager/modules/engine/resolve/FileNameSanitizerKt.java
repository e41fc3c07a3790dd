/*
 * String helpers for naming downloaded files. They strip a URL's query and fragment, take the last
 * path segment, add an extension from a MIME type, and replace characters unfit for file names.
 * The sanitizer and isValidName both treat control characters 0 to 31 and a fixed set of
 * punctuation plus DEL as illegal. The public functions are thin wrappers over private
 * implementations.
 */
package com.gardato.downloadmanager.modules.engine.resolve;

import android.webkit.MimeTypeMap;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.CharRange;
import kotlin.text.StringsKt;

import java.util.Set;

public final class FileNameSanitizerKt {
    /**
     * Inclusive range covering the ASCII control characters.
     */
    private static final CharRange controlCharRange = new CharRange((char) 0, (char) 31);
    private static final Set<Character> illegalChars = SetsKt.setOf('\'', '\"', '/', '\\', '*', '?', '!', '|', ';', ':', '+', '<', '>', '[', ']', (char) 127);

    private static final String appendExtension(String name, String mimeType) {
        // Any dot anywhere counts as an extension, so "v1.2notes" and ".hidden" are returned
        // unchanged.
        if (StringsKt.contains((CharSequence) name, (CharSequence) ".", false)) {
            return name;
        }
        // The lookup goes through Android's MimeTypeMap; a null type skips it.
        String extension = extensionForMime(mimeType);
        if (extension == null) {
            // Fallback when no type is given or none is known: "report" with a null type becomes
            // "report.bin".
            extension = "bin";
        }
        return name + "." + extension;
    }

    private static final String extensionForMime(String mimeType) {
        if (mimeType != null) {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        return null;
    }

    private static final String substringAfterLastSeparator(String str) {
        // Cuts after the last slash, then after the last backslash in what remains; with no
        // separator the input itself is returned. For example, "a/b\\c.txt" gives "b\\c.txt", then
        // "c.txt".
        String afterSlash = StringsKt.substringAfterLast(str, "/", str);
        return StringsKt.substringAfterLast(afterSlash, "\\", afterSlash);
    }

    /**
     * Each run of illegal or control characters becomes one underscore: "a??b" becomes "a_b". An
     * empty input gives an empty string.
     */
    private static final String collapseIllegalChars(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        // Starts true so that a leading illegal character still produces an underscore, as in "?x"
        // becoming "_x".
        boolean lastWasLegal = true;
        int length = str.length();
        int i = 0;
        while (i < length) {
            char ch = str.charAt(i);
            boolean isControl = controlCharRange.contains(ch);
            boolean isIllegal = illegalChars.contains(Character.valueOf(ch));
            if (isControl || isIllegal) {
                if (lastWasLegal) {
                    stringBuffer.append("_");
                    lastWasLegal = false;
                }
            } else {
                stringBuffer.append(ch);
                lastWasLegal = true;
            }
            i++;
        }
        String result = stringBuffer.toString();
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "buffer.toString()");
        return result;
    }

    private static final String stripQueryAndFragment(String str) {
        // The query is removed first, then the fragment. "f.zip#top?x" gives "f.zip#top", then
        // "f.zip".
        String beforeQuery = StringsKt.substringBefore(str, "?", str);
        return StringsKt.substringBefore(beforeQuery, "#", beforeQuery);
    }

    public static final boolean isValidName(CharSequence charSequence) {
        Intrinsics.checkParameterIsNotNull(charSequence, "receiver$0");
        // A non-empty name passes exactly when collapseIllegalChars would leave it unchanged.
        return charSequence.length() > 0 && !containsCharIn(charSequence, controlCharRange) && !containsAnyOf(charSequence, illegalChars);
    }

    /**
     * Linear scan that returns true at the first character inside the range and false for an empty
     * sequence.
     */
    public static final boolean containsCharIn(CharSequence charSequence, CharRange charRange) {
        Intrinsics.checkParameterIsNotNull(charSequence, "receiver$0");
        Intrinsics.checkParameterIsNotNull(charRange, "range");
        boolean z;
        int i = 0;
        while (true) {
            if (i >= charSequence.length()) {
                z = false;
                break;
            } else if (charRange.contains(charSequence.charAt(i))) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        return z;
    }

    /**
     * Boxes each character to look it up in the set and stops at the first hit.
     */
    public static final boolean containsAnyOf(CharSequence charSequence, Set<Character> set) {
        Intrinsics.checkParameterIsNotNull(charSequence, "receiver$0");
        Intrinsics.checkParameterIsNotNull(set, "set");
        boolean z;
        int i = 0;
        while (true) {
            if (i >= charSequence.length()) {
                z = false;
                break;
            } else if (set.contains(Character.valueOf(charSequence.charAt(i)))) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        return z;
    }

    public static final String sanitizeName(String str) {
        return collapseIllegalChars(str);
    }

    public static final String ensureExtension(String name, String mimeType) {
        return appendExtension(name, mimeType);
    }

    public static final String lastPathSegment(String str) {
        return substringAfterLastSeparator(str);
    }

    public static final String stripQuery(String str) {
        return stripQueryAndFragment(str);
    }
}
