/*
 * Provides the game board's scroll container, which divides the child's bottom, right, width and
 * height by a scale factor when it works out fading edges and scroll limits. computeScroll first
 * lets the parent advance its own fling or smooth scroll, then runs a second Scroller. While that
 * Scroller is running, the view is moved to its current point, clamped to the child's size divided
 * by scale, and another frame is requested.
 */
package com.valdavik.populationwars.MAIN.InGame.View.GameBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.math.MathUtils;

public class BoardScrollView extends ScrollView
{
    /**
     * Divisor applied to the child's extents. At 1 the child's laid-out size is used unchanged,
     * and at 2 it counts as half as large.
     */
    float scale = 1f;
    Scroller mainScroller;

    public BoardScrollView(Context context) {
        super(context);
        this.mainScroller = new Scroller(context);
    }

    public BoardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mainScroller = new Scroller(context);
    }

    @Override
    protected float getBottomFadingEdgeStrength()
    {
        // With no child there is nothing past the edge, so no fade is drawn.
        if (this.getChildCount() == 0)
        {
            return 0.0f;
        }
        else
        {
            int length = this.getVerticalFadingEdgeLength();
            int bottomEdge = this.getHeight() - this.getPaddingBottom();
            // Span is how far the child's scaled bottom lies beyond the visible bottom. With a
            // fade length of 20 and a span of 10, the strength is 10/20 = 0.5; once the span
            // reaches 20 or more, the full strength of 1 is used.
            int span = (int)((float) getChildAt(0).getBottom() / scale) - this.getScrollY() - bottomEdge;
            if (span < length) {
                return (float)span / (float)length;
            } else {
                return 1.0f;
            }
        }
    }

    @Override
    protected float getRightFadingEdgeStrength()
    {
        if (this.getChildCount() == 0)
        {
            return 0.0f;
        }
        else
        {
            int length = this.getHorizontalFadingEdgeLength();
            int rightEdge = this.getWidth() - this.getPaddingRight();
            int span = (int)((float) getChildAt(0).getRight() / scale) - this.getScrollX() - rightEdge;
            if (span < length) {
                return (float)span / (float)length;
            } else {
                return 1.0f;
            }
        }
    }

    @Override
    public void computeScroll() {
        // The parent moves its own fling and smooth scroll on.
        super.computeScroll();
        if (mainScroller.computeScrollOffset())
        {
            int oldX = this.getScrollX();
            int oldY = this.getScrollY();
            int x = mainScroller.getCurrX();
            int y = mainScroller.getCurrY();

            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // MathUtils.clamp(value, min, max) keeps x between the inner viewport width and
                // the child's width divided by scale. For a width of 1000, no padding, a child
                // width of 3000 and a scale of 1, x stays in 1000..3000.
                x = MathUtils.clamp(x, getWidth() - getPaddingRight() - getPaddingLeft(), (int) ((float) child.getWidth() / scale));
                y = MathUtils.clamp(y, getHeight() + getPaddingBottom() - getPaddingTop(), (int) ((float) (child.getHeight() + child.getPaddingBottom()) / scale));
                this.scrollTo(x, y);
            }
            else {
                this.scrollTo(x, y);
            }

            // Listeners are notified only when the position really moved after clamping.
            if (oldX != getScrollX() || oldY != getScrollY()) {
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }

            // Asks for another frame so computeScroll runs again until the Scroller finishes.
            this.postInvalidate();
        }
    }
}
