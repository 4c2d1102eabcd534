/*
 * Paints its text with a horizontal gradient across seven colours, rebuilt whenever the view's
 * size changes so that it always spans the view's current width.
 */
package com.solsavio.gamesdk.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is painted with a rainbow gradient.
 */
@SuppressWarnings("AppCompatCustomView")
public class GrRainbowTextView extends TextView {

    /**
     * Seven stops from red through orange to magenta. With null positions the gradient spaces them
     * evenly, so on a 600 px wide view the colours sit 100 px apart.
     */
    private static final int[] COLORS = {Color.RED, Color.rgb(255, 165, 0), Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};

    /**
     * The only constructor is the one layout inflation uses, which takes an AttributeSet.
     */
    public GrRainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader runs from x 0 to the new width w, so the full rainbow spans the view; CLAMP
        // repeats the end colours for any text drawn outside that range.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }
}
