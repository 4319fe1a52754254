/*
 * Holds a width and a height as ints, fixed at construction.
 */
package app.vsg3.com.vsgsdk;

public class FloatSize {
    final int width;
    final int height;

    public FloatSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
