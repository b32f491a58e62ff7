/*
 * ProgressBar drawn vertically, filling from the bottom up. Width and height are swapped when
 * measuring and on size changes. The canvas is then rotated -90 degrees and shifted by -height so
 * the normal horizontal drawing lands upright. Touches are all consumed.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {
	private int sizeX;
	private int sizeY;
	private int oldSizeX;
	private int oldSizeY;

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onSizeChanged(
    		int pNewSizeX, int pNewSizeY, int pOldSizeX, int pOldSizeY) {
		// Passes swapped sizes to the base class so its drawable is laid out for the rotated
		// orientation, while the unswapped values are stored for setProgress.
		super.onSizeChanged(pNewSizeY, pNewSizeX, pOldSizeY, pOldSizeX);
		this.sizeX = pNewSizeX;
		this.sizeY = pNewSizeY;
		this.oldSizeX = pOldSizeX;
		this.oldSizeY = pOldSizeY;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measured with the specs swapped, so its measured width and height are
		// swapped back into this view's real size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After rotating -90 degrees the content lies above the origin, so translating by -height
		// moves it back into view.
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int pProgress) {
		// Negative values are stored as 0.
		if (pProgress >= 0) {
			super.setProgress(pProgress);
		}
		else {
			super.setProgress(0);
		}

		// Replays the stored size change after each update so the base class lays out its drawable
		// again at the swapped size.
		this.onSizeChanged(sizeX, sizeY, oldSizeX, oldSizeY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true so every touch is consumed and none reach views behind the bar.
		return true;
	}
}
