package app.vsg3.com.vsgsdk;

import android.graphics.drawable.Drawable;

/**
 * One image in the floating row; FloatLayer calls onClick when its view is tapped.
 */
public abstract class FloatItem {
    final Drawable drawable;

    public FloatItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public abstract void onClick();
}
