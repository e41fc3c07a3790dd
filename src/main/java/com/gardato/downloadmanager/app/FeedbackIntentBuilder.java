/*
 * Builds an ACTION_SENDTO intent from two string resources of the given context. The address goes
 * into a mailto URI, which limits the handlers to mail apps, and the subject goes into
 * EXTRA_SUBJECT; each build call makes a new intent.
 */
package com.gardato.downloadmanager.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gardato.download.R;

/**
 * Builds the settings' feedback mail: a mail to the feedback address with the app's subject line.
 */
public final class FeedbackIntentBuilder {
    private final Context context;

    public FeedbackIntentBuilder(Context context) {
        this.context = context;
    }

    public final Intent build() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_mailAddress)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mailSubject));
    }
}
