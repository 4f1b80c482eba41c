/*
 * Starts a one-shot frame animation and reports its end through a java.util.Timer, since
 * AnimationDrawable gives no completion callback. The delay is the sum of all frame durations.
 */
package com.quanezo.brayden.framework.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class ByAnimationUtils {
    private boolean finished = false;

    private IAnimationFinishListener animationFinishListener;

    public IAnimationFinishListener getAnimationFinishListener() {
        return animationFinishListener;
    }

    public void setAnimationFinishListener(IAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    public static void startAnimation(View view, int idAni, IAnimationFinishListener animationFinishListener) {
        // Clearing to 0 first makes setBackgroundResource reload idAni even when it is already the
        // background, so the animation starts from its first frame.
        view.setBackgroundResource(0);
        view.setBackgroundResource(idAni);
        // The resource must be an animation-list drawable or this cast throws.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) view.getBackground();
        frameAnimation.setOneShot(true);
        ByAnimationUtils.startAnimation(frameAnimation, animationFinishListener);
    }

    public static void startAnimation(AnimationDrawable animationDrawable, IAnimationFinishListener animationFinishListener) {
        int animationTime = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            // For example three frames of 100, 100 and 200 ms give a 400 ms delay.
            animationTime += animationDrawable.getDuration(i);
        }

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // The listener runs on the Timer's thread, not the UI thread, so view changes made
                // there must be posted back.
                if (animationFinishListener != null) {
                    animationFinishListener.onAnimationFinished();
                }
            }
        };
        timer.schedule(timerTask, animationTime);

        animationDrawable.start();
    }

    public interface IAnimationFinishListener {
        void onAnimationFinished();
    }
}
