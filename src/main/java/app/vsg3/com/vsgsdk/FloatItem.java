package app.vsg3.com.vsgsdk;

import android.graphics.drawable.Drawable;

/**
 * An item beside the floating button: an image and what a tap on it does.
 */
public abstract class FloatItem {
    final Drawable drawable;

    public FloatItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public abstract void onClick();
}
