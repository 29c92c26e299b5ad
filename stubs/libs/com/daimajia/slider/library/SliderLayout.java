// Stand-in for AndroidImageSlider (com.daimajia:slider, not served by any registry): SliderLayout.
// Shows one slide at a time and moves to the next every duration ms. Transformers, indicators and
// custom animations are accepted but not drawn (no-ops): slides simply switch.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Page transition presets (accepted, not drawn). */
    public enum Transformer { Accordion }

    /** Indicator positions (accepted, not drawn). */
    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current = -1;
    private long duration = 4000;

    /** Moves to the next slide and schedules the following move. */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                showSlide((current + 1) % slides.size());
                handler.postDelayed(this, duration);
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a slide; the first one is shown at once. Cycling (re)starts. */
    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        if (current < 0) {
            showSlide(0);
        }
        startAutoCycle();
    }

    /** Milliseconds between slide changes; cycling restarts with it. */
    public void setDuration(long duration) {
        if (duration > 0) {
            this.duration = duration;
        }
        startAutoCycle();
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (slides.size() > 1) {
            handler.postDelayed(cycle, duration);
        }
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    /** Accepted; slides switch without a transition. */
    public void setPresetTransformer(Transformer transformer) {
    }

    /** Accepted; no indicator is drawn. */
    public void setPresetIndicator(PresetIndicators indicator) {
    }

    /** Accepted; no description animation is played. */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }

    private void showSlide(int index) {
        current = index;
        View view = slides.get(index).getView();
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
