package app.vsg3.com.vsgsdk;

/**
 * The size in px of the box that holds the floating button's items.
 */
public class FloatSize {
    final int width;
    final int height;

    public FloatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
