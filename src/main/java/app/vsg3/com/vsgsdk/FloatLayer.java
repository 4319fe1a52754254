/*
 * Builds a horizontal strip on the window's decor view: the floating button first, then a row of
 * FloatItem images sized by FloatSize. Callers add items and set the listener, then call build,
 * then show or hide. Items added after build do not appear. show or hide before build only toggle
 * a layout that is not yet attached. Tapping the button calls the current listener; tapping an
 * item calls that item's onClick.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating button and its row of items, laid on the window's decor view so that the game's
 * setContentView keeps them. Hidden until show.
 */
public class FloatLayer {
    public interface OnClickListener {
        void onClick();
    }

    private final Activity activity;
    private final FloatIcon icon;
    private final FloatSize box;
    private final List<FloatItem> items = new ArrayList<>();
    private final LinearLayout layout;
    /**
     * May be null or set after build; the button reads it on each tap, so a later
     * setOnClickListener still takes effect.
     */
    private OnClickListener listener;

    public FloatLayer(Activity activity, FloatIcon icon, FloatSize box) {
        this.activity = activity;
        this.icon = icon;
        this.box = box;
        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
    }

    public FloatLayer addItem(FloatItem item) {
        items.add(item);
        return this;
    }

    public void build() {
        ImageView button = new ImageView(activity);
        button.setImageDrawable(icon.drawable);
        button.setContentDescription("SDK");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // The button is a square of icon.size pixels.
        layout.addView(button, new LinearLayout.LayoutParams(icon.size, icon.size));
        LinearLayout row = new LinearLayout(activity);
        for (final FloatItem item : items) {
            ImageView view = new ImageView(activity);
            view.setImageDrawable(item.drawable);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick();
                }
            });
            // Width 0 with weight 1 shares the row equally: a box 300 px wide with three items
            // gives each 100 px.
            row.addView(view, new LinearLayout.LayoutParams(0, box.height, 1));
        }
        // The row takes the FloatSize box, so however many items there are, they share box.width.
        layout.addView(row, new LinearLayout.LayoutParams(box.width, box.height));
        // Starts hidden until show. It is then added to the decor view, a FrameLayout, where the
        // icon's gravity places the whole strip.
        layout.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, icon.position.gravity));
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }
}
