/*
 * Builds a looping AnimationDrawable from a resource array of drawables, installs it on an
 * ImageView and returns a small controller for it. setFrames must be called before into, because
 * into reads the stored array id and per-frame duration. Each into call makes a fresh drawable, so
 * one builder can be applied to several views.
 */
package com.brarolix.community.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Frame-by-frame animation on an ImageView:
 * create().setFrames(R.array.frames, 150).into(imageView) gives a FrameAnimator to start and stop.
 * The array lists drawables; each shows for the given milliseconds, looping.
 */
public class FrameAnimations {

    private int framesRes;
    private int frameDuration;

    public static FrameAnimations create() {
        return new FrameAnimations();
    }

    public FrameAnimations setFrames(int arrayRes, int durationMillis) {
        this.framesRes = arrayRes;
        this.frameDuration = durationMillis;
        return this;
    }

    public FrameAnimator into(ImageView imageView) {
        Resources res = imageView.getResources();
        AnimationDrawable animation = new AnimationDrawable();
        // The TypedArray is recycled only after all frames are added, since the ids are read from
        // it inside the loop.
        TypedArray frames = res.obtainTypedArray(framesRes);
        for (int i = 0; i < frames.length(); i++) {
            // Every frame gets the same duration, and frames are added in array order.
            animation.addFrame(res.getDrawable(frames.getResourceId(i, 0)), frameDuration);
        }
        frames.recycle();
        animation.setOneShot(false);
        imageView.setImageDrawable(animation);
        return new FrameAnimator(animation);
    }

    public static class FrameAnimator {
        private final AnimationDrawable animation;

        FrameAnimator(AnimationDrawable animation) {
            this.animation = animation;
        }

        public void start() {
            animation.start();
        }

        public void stop() {
            animation.stop();
            // Rewinding to frame 0 after stopping leaves the view showing the first frame rather
            // than wherever playback halted.
            animation.selectDrawable(0);
        }
    }
}
