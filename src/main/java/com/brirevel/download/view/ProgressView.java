/*
 * Holds the shared state of the progress views and keeps it in range. setMax clamps the maximum
 * and re-clamps progress through setProgress. Every setter calls invalidate, so a subclass's
 * onDraw repaints from the fields.
 */
package com.brirevel.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the download progress views: a value out of a maximum, a primary text (the percentage
 * is drawn when it is empty) and a secondary text. Subclasses draw from the fields.
 */
public abstract class ProgressView extends View
{
	protected long max = 100;
	protected long progress;
	protected CharSequence text;
	protected CharSequence subText;
	/** The percentage shown is floored to a multiple of five. */
	protected boolean roundToFive;
	private boolean maxKnown = true;

	public ProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * A maximum below 1 (a size not known yet) is kept as 1 with no progress, so drawing never
	 * divides by zero.
	 */
	public void setMax(long max)
	{
		this.max = Math.max(1, max);
		// Read from the argument, not the clamped field: setMax(0) leaves max at 1 but marks it
		// unknown, so later progress is forced to 0.
		maxKnown = max >= 1;
		setProgress(progress);
	}

	public long getMax()
	{
		return max;
	}

	public void setProgress(long progress)
	{
		// With max 200, setProgress(250) stores 200 and setProgress(-5) stores 0; while the max is
		// unknown, every value stores 0.
		this.progress = maxKnown ? Math.max(0, Math.min(progress, max)) : 0;
		invalidate();
	}

	public long getProgress()
	{
		return progress;
	}

	public void setProgressRounding(boolean roundToFive)
	{
		this.roundToFive = roundToFive;
		invalidate();
	}

	public boolean getProgressRounding()
	{
		return roundToFive;
	}

	public void setPrimaryText(CharSequence text)
	{
		this.text = text;
		invalidate();
	}

	public CharSequence getPrimaryText()
	{
		return text;
	}

	public void setSecondaryText(CharSequence subText)
	{
		this.subText = subText;
		invalidate();
	}

	public CharSequence getSecondaryText()
	{
		return subText;
	}
}
