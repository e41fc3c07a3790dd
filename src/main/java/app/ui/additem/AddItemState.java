/*
 * Closed set of states the add-item dialog can be in, published by AddItemViewModel and rendered
 * by the fragment's showState. The base constructor is private; the nested subtypes reach it
 * through the marker constructor, passing null. Each state except DismissState carries its data in
 * final fields with value-based equals, hashCode and toString, while DismissState is one shared
 * instance compared by identity. Constructor checks reject null for the fields that must be
 * present.
 */
package app.ui.additem;

import app.download.model.DownloadUrl;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AddItemState {
    public static final class DismissState extends AddItemState {
        /**
         * Shared instance; it has no fields, so identity comparison is enough.
         */
        public static final DismissState instance = new DismissState();

        private DismissState() {
            super(null);
        }
    }

    /**
     * Input step; url is the prefill for the text field and may be null, so it is not checked.
     */
    public static final class InputUrlState extends AddItemState {

        private final DownloadUrl url;

        public InputUrlState(DownloadUrl url) {
            super(null);
            this.url = url;
        }

        public final DownloadUrl getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object other) {
            // Equal when both are InputUrlState with equal URLs, two nulls counting as equal.
            if (this != other) {
                if (other instanceof InputUrlState) {
                    InputUrlState inputUrl = (InputUrlState) other;
                    if (Intrinsics.areEqual(url, inputUrl.url)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DownloadUrl url = this.url;
            // A null url hashes to 0, consistent with equals treating two nulls as equal.
            return url != null ? url.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("InputUrl(url=");
            sb.append(url);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Waiting step for the URL being resolved; the constructor throws if the URL is null.
     */
    public static final class QueryUrlState extends AddItemState {
        private final DownloadUrl url;

        public QueryUrlState(DownloadUrl url) {
            super(null);
            Intrinsics.checkParameterIsNotNull(url, "url");
            this.url = url;
        }

        public final DownloadUrl getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof QueryUrlState) {
                    QueryUrlState queryUrl = (QueryUrlState) other;
                    if (Intrinsics.areEqual(url, queryUrl.url)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DownloadUrl url = this.url;
            return url != null ? url.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("QueryUrl(url=");
            sb.append(url);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Confirm step; url and filename must be non-null, while size may be null and is then passed
     * to the size formatter unchanged.
     */
    public static final class SaveItemState extends AddItemState {
        private final DownloadUrl url;
        private final String filename;
        private final Long size;

        public SaveItemState(DownloadUrl url, String filename, Long size) {
            super(null);
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(filename, "filename");
            this.url = url;
            this.filename = filename;
            this.size = size;
        }

        public final String getFilename() {
            return filename;
        }

        public final Long getSize() {
            return size;
        }

        public final DownloadUrl getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SaveItemState) {
                    SaveItemState saveItem = (SaveItemState) other;
                    // All three fields must match, size included, so the same name with a
                    // different size is a different state.
                    if (Intrinsics.areEqual(url, saveItem.url)
                            && Intrinsics.areEqual((Object) filename, (Object) saveItem.filename)
                            && Intrinsics.areEqual(size, saveItem.size)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines field hashes as (url*31 + filename)*31 + size, with null counted as 0.
            // Example: url hash 1, filename hash 2 and size null give (1*31+2)*31+0 = 1023.
            DownloadUrl url = this.url;
            int i = 0;
            int result = (url != null ? url.hashCode() : 0) * 31;
            String str = filename;
            result = (result + (str != null ? str.hashCode() : 0)) * 31;
            Long l = size;
            if (l != null) {
                i = l.hashCode();
            }
            return result + i;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SaveItem(url=");
            sb.append(url);
            sb.append(", filename=");
            sb.append(filename);
            sb.append(", size=");
            sb.append(size);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Error step; error is the message shown to the user and must be non-null.
     */
    public static final class QueryErrorState extends AddItemState {
        private final String error;

        public QueryErrorState(String error) {
            super(null);
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }

        public final String getError() {
            return error;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof QueryErrorState) {
                    QueryErrorState queryError = (QueryErrorState) other;
                    if (Intrinsics.areEqual((Object) error, (Object) queryError.error)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = error;
            return str != null ? str.hashCode() : 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("QueryError(error=");
            sb.append(error);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Private; the nested subtypes construct through the marker constructor below.
     */
    private AddItemState() {
    }

    /* synthetic */ public AddItemState(DefaultConstructorMarker $constructor_marker) {
        // Delegates to the private constructor; the marker argument is ignored, and every call in
        // this class passes null.
        this();
    }
}
