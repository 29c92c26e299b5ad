/*
 * Draws five stars in a row and fills them in proportion to a rating, which may be fractional.
 * setStarSize builds one star outline that onMeasure, onDraw and onTouchEvent all lay out using
 * the same step of size plus a quarter gap. setRating clamps the value and redraws without telling
 * anyone. A finished tap on an enabled, non-indicator bar rounds the touch to a whole star, sets
 * that rating and reports it to the listener with fromUser true.
 */
package com.mineren.tongban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn on a Canvas. The rating may be fractional (the last star is filled in
 * part); it starts at android:rating. Unless it is an indicator, a tap on star i sets the rating
 * to i + 1.
 */
public class RatingBar extends View {

    /**
     * Only onTouchEvent calls this, always with fromUser true; setRating never does.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    /**
     * Shared by every star on every draw, with only its colour switched between the empty and
     * filled passes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline in local coordinates inside a starSize square, rebuilt by setStarSize and moved into
     * place with a canvas translate.
     */
    private final Path star = new Path();
    private int starSize;
    private float rating;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:rating in the layout gives the starting score
        setRating(attrs == null ? 0 : attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "rating", 0));
        // Default star of 20dp, e.g. 40px at density 2; requestLayout inside setStarSize lets the
        // size be changed later.
        setStarSize((int) (20 * getResources().getDisplayMetrics().density));
    }

    /**
     * Pixel size of each star; the gap between stars is a quarter of it.
     */
    public void setStarSize(int px) {
        starSize = px;
        star.reset();
        // Outer radius is half the size, so the star fits its square; the inner radius is 0.4 of
        // that, e.g. 40px gives 20 and 8.
        float r = px / 2f, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting at -90 degrees so point 0 is the top tip; even
            // points are tips and odd ones inner corners.
            double a = Math.PI / 5 * i - Math.PI / 2;
            float d = i % 2 == 0 ? r : inner;
            // Shifted by r so the centre sits at (r, r) rather than at the origin.
            float x = r + (float) (d * Math.cos(a)), y = r + (float) (d * Math.sin(a));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        // The measured size depends on starSize, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        // Keeps the rating within 0..STARS, e.g. 7 becomes 5 and -1 becomes 0, so onDraw never
        // fills more than five stars.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    /**
     * True makes the bar read-only.
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private int step() {
        // Integer step, e.g. 40px gives 40 + 10 = 50.
        return starSize + starSize / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five steps less the trailing gap, e.g. 5 * 50 - 10 = 240 for 40px stars with no padding.
        int w = getPaddingLeft() + getPaddingRight() + STARS * step() - starSize / 4;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * step(), getPaddingTop());
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            // Share of star i to fill, e.g. a rating of 3.4 gives 1 for stars 0 to 2, about 0.4
            // for star 3 and a negative value, skipped, for star 4.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                // Clips to the left part of the square so the filled colour covers only that
                // share; restore removes both the clip and the translate before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views.
        if (indicator || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The star under the finger counts the gap after it, e.g. x = 120 with step 50 gives 2
            // and a rating of 3; touches left or right of the row clamp to 1 or 5.
            int i = (int) ((event.getX() - getPaddingLeft()) / step());
            setRating(Math.max(0, Math.min(STARS - 1, i)) + 1);
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
        }
        // Consuming DOWN is what makes the later UP arrive here.
        return true;
    }
}
