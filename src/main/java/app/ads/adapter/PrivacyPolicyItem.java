/*
 * Value holding a provider's name and optional privacy policy URL, shown as one row in the policy
 * list. Equality and hashing both use the two fields, and two null URLs count as equal.
 */
package app.ads.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyItem implements TitledItem {

    public final String getTitle() {

        return this.title;
    }

    public final String getUrl() {

        return this.url;
    }

    public PrivacyPolicyItem(final String title, String url) {

        // The title must not be null; the url may be.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.url = url;
    }

    @Override
    public boolean equals(final Object other) {

        if (this != other) {
            if (other instanceof PrivacyPolicyItem) {
                PrivacyPolicyItem item = (PrivacyPolicyItem) other;
                if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.url,
                        item.url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the two hashes as titleHash * 31 + urlHash, with null counting as 0. For example,
     * title "a" (hash 97) and a null URL give 97 * 31 + 0 = 3007.
     */
    @Override
    public int hashCode() {
        String title = this.title;
        int urlHash = 0;
        int titleHash = title != null ? title.hashCode() : 0;
        int result = titleHash * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }

        return result + urlHash;
    }

    @Override
    public String toString() {

        return "PrivacyPolicyItem(title=" + this.title + ", url=" + this.url + ")";
    }

    private final String title;

    private String url;
}
