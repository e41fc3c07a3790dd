/*
 * Erases a rectangle of a Canvas by drawing it with the shared CLEAR-mode paint from ClearPaint,
 * so the covered pixels become transparent.
 */
package app.drawing;

import android.graphics.Canvas;

import kotlin.jvm.internal.Intrinsics;

public final class CanvasKt {
    public static final void drawClearRect(final Canvas receiver$0, float left, float top, float right, float bottom) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        receiver$0.drawRect(left, top, right, bottom, ClearPaint.instance.getPaint());
    }
}
