/*
 * Image view drawn with rounded corners and, optionally, a 1dp gradient outline. The constructor
 * reads the corner radius and the gradient flag from XML attributes. onDraw clips the canvas to a
 * rounded path before the image is drawn, then strokes the outline on top. The up and down
 * animators move the view along Y by a 24dp dimension and are each created on first request.
 */
package com.vivo.gametrain.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.DensityUtils;

/**
 * 一句话描述:圆角图片
 */

public class RoundRectImageView extends AppCompatImageView {
    /**
     * Default radius of 8dp, used when the corner_radius attribute is absent.
     */
    private float cornerRadius = DensityUtils.dpToPx(getContext(), 8);

    private Path clipPath;

    private boolean gradientEnabled = true;
    private Paint strokePaint;
    private LinearGradient gradient;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ObjectAnimator upAnimator;
    private ObjectAnimator downAnimator;

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Below API 18, path clipping is not supported under hardware acceleration, so the view
        // falls back to software rendering there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        cornerRadius = array.getDimension(R.styleable.RoundRectImageView_corner_radius, cornerRadius);
        gradientEnabled = array.getBoolean(R.styleable.RoundRectImageView_gradient_enabled, gradientEnabled);
        array.recycle();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // 解决锯齿
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Clips only when both halves, taken in integer division, exceed the radius: with a 16px
        // radius, a 40px-wide view (half 20) is clipped and a 32px one (half 16) is drawn
        // unclipped.
        if (width / 2 > cornerRadius && height / 2 > cornerRadius) {
            // The path is reused and rebuilt on every draw, so size changes take effect; each
            // corner is a quadratic curve with the corner point as control, not a true arc.
            clipPath.reset();
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(width - cornerRadius, 0);
            clipPath.quadTo(width, 0, width, cornerRadius);
            clipPath.lineTo(width, height - cornerRadius);
            clipPath.quadTo(width, height, width - cornerRadius, height);
            clipPath.lineTo(cornerRadius, height);
            clipPath.quadTo(0, height, 0, height - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(clipPath);
        }

        // The image is drawn after the clip so that it is cut to the rounded shape, and the
        // outline is drawn after the image so that it stays on top.
        super.onDraw(canvas);
        if (gradientEnabled) {
            // The gradient is built on the first draw from the measured height and reused on later
            // draws, even if the height changes.
            if (gradient == null) {
                final int colors[] = {0xFF405EFF, 0xFF9546FF};
                final float[] positions = {0, 1};
                final float widthGradient = getMeasuredHeight() * ((float)Math.tan(10));
                final float heightGradient = getMeasuredHeight();
                gradient = new LinearGradient(0, 0, widthGradient, heightGradient, colors, positions, Shader.TileMode.CLAMP);
            }
            strokePaint.setShader(gradient);
            canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), cornerRadius, cornerRadius, strokePaint);
        }
    }

    /**
     * Runs from 24dp above back to the rest position, and getUpAnimator runs the reverse. Later
     * calls return the same instance, so starting it again replays that animator.
     */
    public ObjectAnimator getDownAnimator() {
        if (downAnimator == null) {
            downAnimator = ObjectAnimator.ofFloat(this, "translationY", -getResources().getDimension(R.dimen.common_dimen_24dp), 0.0f);
        }
        return downAnimator;
    }

    public ObjectAnimator getUpAnimator() {
        if (upAnimator == null) {
            upAnimator = ObjectAnimator.ofFloat(this, "translationY", 0.0f, -getResources().getDimension(R.dimen.common_dimen_24dp));
        }
        return upAnimator;
    }
}
