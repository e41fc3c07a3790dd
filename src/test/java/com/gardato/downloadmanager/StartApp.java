/*
 * Runs as a single Robolectric test that has no assertions. It picks the intent from the start.url
 * system property, sets MainActivity up, and runs the main looper for about two seconds. It then
 * walks the visible views of the activity and of every dialog still showing, gathering their texts
 * in order. Native graphics mode and the fixed qualifiers make drawing the decor view give a real
 * picture at a known screen size.
 */
package com.gardato.downloadmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardato.downloadmanager.modules.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the application in Robolectric, launches MainActivity from
 * the launcher intent (or, given -Dstart.url, from a VIEW intent of that URL), prints the texts the
 * screen shows and writes a picture of it to target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The empty default selects the launcher intent; any other value is parsed as the data URI
        // of a VIEW intent.
        String url = System.getProperty("start.url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle only runs what is already posted to the main looper, so 100 rounds with a 20 ms
        // sleep give work on other threads about two seconds to post its results before the screen
        // is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        StringBuilder texts = new StringBuilder("== MainActivity\n");
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        // ShadowDialog returns every dialog shown during the run, dismissed ones included, so only
        // those still showing are written out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.append("== dialog\n");
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        System.out.print(texts);

        File out = new File("target/start/main.png");
        // Creates target/start, which both main.png and texts.txt are written into.
        out.getParentFile().mkdirs();
        // The bitmap matches the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        java.nio.file.Files.write(new File("target/start/texts.txt").toPath(), texts.toString().getBytes("UTF-8"));
        System.out.println("Picture of the screen: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, parent before children, appending each non-empty TextView text
     * on its own line; isShown is false when the view or any ancestor is not visible, so a hidden
     * group drops its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
