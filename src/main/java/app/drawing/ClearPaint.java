/*
 * Holds one process-wide Paint set to CLEAR mode, so drawing with it wipes pixels to transparent.
 * Every getPaint call returns that same object, so any change to it reaches all callers.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class ClearPaint {
    public static final ClearPaint instance = new ClearPaint();
    private static final Paint paint = new Paint();

    private ClearPaint() {
    }

    static {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final Paint getPaint() {
        return paint;
    }
}
