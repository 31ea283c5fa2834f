package com.mivorio.dev604137.app605245;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An extension of {@link ImageView} that can automatically scale its dimensions to maintain
 * the aspect ratio of its drawable.
 *
 */
public class AspectRatioImageView extends ImageView {
    private final boolean useWidthRatio;
    private final boolean useHeightRatio;
    private final int targetViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Get custom attributes and read values
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // The flags: value 1 alone derives height from width, 2 alone derives width from height,
        // and 3 fits the image inside both bounds.
        useWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 1) == 1;
        useHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 2) == 2;
        targetViewId = a.getResourceId(R.styleable.AspectRatioImageView_targetViewId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    /**
     * A specific overridden implementation of onMeasure for the AspectRatioImageView.
     *
     * @param widthMeasureSpec width configuration.
     * @param heightMeasureSpec height configuration.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = this.getPaddingLeft() + this.getPaddingRight();
        int paddingHeight = this.getPaddingTop() + this.getPaddingBottom();

        // Space for the image itself, with padding removed; padding is added back when the exact
        // specs are built.
        double targetWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double targetHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // If a target view ID and a width or height ratio have been specified,
        // we use the layout parameters of the target view as the maximum dimensions to set
        // For this to work, the view tree must be at least partly laid out
        if ((targetViewId != -1) && ((widthRatio != 1.0) || (heightRatio != 1.0))) {
            View referenceView = null;

            ViewParent vp = this.getParent();

            // Only ancestors are searched, nearest first. Parents that are not Views, such as the
            // view root, are skipped. If no ancestor has the id, the size stays as measured.
            while (vp != null) {
                if (vp instanceof View) {
                    View v = (View)vp;
                    if (v.getId() == targetViewId) {
                        referenceView = v;
                        break;
                    }
                }

                vp = vp.getParent();
            }

            if (referenceView != null) {
                ViewGroup.LayoutParams lp = referenceView.getLayoutParams();

                if (lp != null) {
                    // A fixed layout size (above 0) wins. MATCH_PARENT and WRAP_CONTENT are
                    // negative, so they fall back to the measured size, which is 0 before the
                    // first measure pass.
                    double parentWidth = (lp.width > 0) ? lp.width : referenceView.getMeasuredWidth();
                    double parentHeight = (lp.height > 0) ? lp.height : referenceView.getMeasuredHeight();

                    double refTargetWidth = (parentWidth * widthRatio) - paddingWidth;
                    double refTargetHeight = (parentHeight * heightRatio) - paddingHeight;

                    // The reference can only shrink the target, never enlarge it, and a
                    // non-positive result is ignored. Example: parent 400 wide, ratio 0.5, padding
                    // 20 gives a cap of 180.
                    if ((refTargetWidth > 0) && (targetWidth > refTargetWidth))
                        targetWidth = refTargetWidth;
                    if ((refTargetHeight > 0) && (targetHeight > refTargetHeight))
                        targetHeight = refTargetHeight;
                }
            }
        }

        final Drawable d = this.getDrawable();

        if (d != null) {
            if ((useWidthRatio) && (useHeightRatio)) {
                // Holds the image bounds in pixels
                double i = d.getIntrinsicWidth();
                double j = d.getIntrinsicHeight();

                // A drawable with no intrinsic size reports -1, which skips to the plain measure
                // at the end.
                if ((i > 0) && (j > 0)) {
                    // Return the lower of either the targetWidth/intrinsicWidth ratio and
                    // the targetHeight/intrinsicHeight ratio
                    double r = Math.min(Math.abs(targetWidth / i), Math.abs(targetHeight / j));

                    // Example: a 200x100 image in 300x300 gives r = min(1.5, 3.0) = 1.5, so
                    // 300x150 plus padding. Adding 0.5 before the cast rounds to the nearest
                    // pixel.
                    int dw = (int)(i * r + 0.5) + paddingWidth;
                    int dh = (int)(j * r + 0.5) + paddingHeight;

                    widthSize = MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY);
                    heightSize = MeasureSpec.makeMeasureSpec(dh, MeasureSpec.EXACTLY);

                    super.onMeasure(widthSize, heightSize);
                    return;
                }
            } else if (useWidthRatio) {
                // Holds the image bounds in pixels
                double i = d.getIntrinsicWidth();
                double j = d.getIntrinsicHeight();

                if (i > 0) {
                    // Return the height for the target width based on the image's
                    // width:height ratio
                    double r = targetWidth * j / i;

                    heightSize = MeasureSpec.makeMeasureSpec((int)(r + 0.5) + paddingHeight, MeasureSpec.EXACTLY);

                    // The width keeps its incoming spec and only the height is forced. Example:
                    // target width 300 with a 200x100 image gives height 150 plus padding.
                    super.onMeasure(widthMeasureSpec, heightSize);

                    return;
                }
            } else if (useHeightRatio) {
                // Holds the image bounds in pixels
                double i = d.getIntrinsicHeight();
                double j = d.getIntrinsicWidth();

                if (i > 0) {
                    // Return the width for the target height based on the image's
                    // width:height ratio
                    double r = targetHeight * j / i;

                    widthSize = MeasureSpec.makeMeasureSpec((int)(r + 0.5) + paddingWidth, MeasureSpec.EXACTLY);

                    // Mirrors the width case: a 200x100 image at target height 50 gives width 100
                    // plus padding.
                    super.onMeasure(widthSize, heightMeasureSpec);
                    return;
                }
            }
        }
        // Otherwise no adjustment is possible, so we simply pass on the original measurements.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
