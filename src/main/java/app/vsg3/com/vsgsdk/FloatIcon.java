/*
 * Describes the floating button for FloatLayer: its side in pixels, its image and where on the
 * window it sits.
 */
package app.vsg3.com.vsgsdk;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class FloatIcon {
    public enum Position {
        /**
         * FloatLayer uses this as the layout gravity on the decor view, so the strip sits at the
         * left edge, vertically centred.
         */
        LEFT_CENTER(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        final int gravity;

        Position(int gravity) {
            this.gravity = gravity;
        }
    }

    /**
     * Used as both width and height of the button.
     */
    final int size;
    final Drawable drawable;
    final Position position;

    public FloatIcon(int size, Drawable drawable, Position position) {
        this.size = size;
        this.drawable = drawable;
        this.position = position;
    }
}
