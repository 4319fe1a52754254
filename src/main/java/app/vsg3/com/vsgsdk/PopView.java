/*
 * Builds a dark card pinned to the top right of the window's decor view as soon as it is
 * constructed, hidden until show. update replaces the text with a number. showImage sets text and
 * image together and shows the card. hide only changes visibility, so the card stays attached for
 * later calls.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small card at the top right of the game's window: an optional image beside a text.
 */
public class PopView {
    private final LinearLayout layout;
    private final ImageView image;
    private final TextView text;

    public PopView(Activity activity) {
        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: alpha DD (221 of 255) leaves the dark grey slightly see-through over the
        // game.
        layout.setBackgroundColor(0xDD202020);
        image = new ImageView(activity);
        // The image stays hidden until showImage gets a drawable, so update alone shows text only.
        image.setVisibility(View.GONE);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        layout.addView(image);
        layout.addView(text);
        layout.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public void update(int count) {
        // Does not call show: update(3) on a hidden card changes the text to "3" but leaves it
        // hidden.
        text.setText(String.valueOf(count));
    }

    /**
     * Shows content with the image, or the text alone when drawable is null.
     */
    public void showImage(String content, Drawable drawable) {
        text.setText(content);
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        show();
    }
}
