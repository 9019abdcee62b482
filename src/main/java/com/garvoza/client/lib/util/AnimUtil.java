package com.garvoza.client.lib.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtil {

    /** Turns the view from one angle to another (degrees) over the time in milliseconds. */
    public static void rotate(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(duration).start();
    }
}
