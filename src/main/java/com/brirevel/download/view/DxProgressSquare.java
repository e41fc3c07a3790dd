/*
 * Draws progress as a gridCount-by-gridCount grid of squares that fill column by column in snake
 * order, with a radial glow on the next cell to fill while enabled. The constructor reads
 * dimensions and colours from styled attributes and builds the paints onDraw reuses; onDraw also
 * reads progress, max, text, subText and roundToFive from ProgressView. The primary text, which is
 * the percentage when enabled and text is empty, and the sub text are drawn on a canvas rotated
 * 270 degrees about the view centre, so they run upward along the left and right sides of the
 * grid.
 */
package com.brirevel.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gardato.download.R;

public class DxProgressSquare extends ProgressView
{
	/**
	 * Side of the square grid in pixels; cell size and text positions derive from it.
	 */
	private float size;
	/**
	 * Cells per row and per column; the default 10 gives 100 cells, one per percent when max is
	 * 100.
	 */
	private int gridCount;
	private float strokeWidth;
	private float textSize;
	private float subTextSize;
	
	private int progressColor;
	private int gradientColor;
	private int disabledColor;
	private int disabledGradientColor;
	private int textColor;
	private int subTextColor;
	private int disabledTextColor;
	private int disabledSubTextColor;
	
	private Paint ringPaint;
	private Paint fillPaint;
	private Paint glowPaint;
	private Paint textPaint;
	private Paint subTextPaint;
	
	public DxProgressSquare(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		float scale = getResources().getDisplayMetrics().density;
		
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ProgressSquare);
		
		max = 100;
		progress = 0;
		
        size = styledAttrs.getDimension(R.styleable.ProgressSquare_dxSize, (200 * scale));
        gridCount = styledAttrs.getInt(R.styleable.ProgressSquare_dxGridCount, 10);
        strokeWidth = styledAttrs.getDimension(R.styleable.ProgressSquare_dxStrokeWidth, (2 * scale));
        // Both text sizes default to one cell pitch, size / gridCount, e.g. 40 px for a 400 px
        // grid of 10 cells.
        textSize = styledAttrs.getDimension(R.styleable.ProgressSquare_dxTextSize, (size / gridCount));
        subTextSize = styledAttrs.getDimension(R.styleable.ProgressSquare_dxSubTextSize, (size / gridCount));
        progressColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxProgressColor, 0xFF888888);
        gradientColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxGradientColor, 0xFFFFFFFF);
        disabledColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxDisabledColor, 0xFF444444);
        disabledGradientColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxDisabledGradientColor, 0xFF888888);
        textColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxTextColor, 0xFF888888);
        subTextColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxSubTextColor, 0xFF888888);
        disabledTextColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxDisabledTextColor, 0xFF888888);
        disabledSubTextColor = styledAttrs.getColor(R.styleable.ProgressSquare_dxDisabledSubTextColor, 0xFF888888);
        
        styledAttrs.recycle();
        
        // initPaints must follow the attribute reads because it uses strokeWidth and both text
        // sizes.
        initPaints();
	}
	
	private void initPaints()
	{
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
		
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setDither(true);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        
        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setTextSize(subTextSize);
        subTextPaint.setTypeface(Typeface.DEFAULT);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * EXACTLY takes the spec, AT_MOST caps the preferred size (grid side plus horizontal padding)
	 * at it, and UNSPECIFIED uses the preferred size.
	 */
	private int measureWidth(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		}
		else if (specMode == MeasureSpec.AT_MOST)
		{
			result = Math.min((int)size + getPaddingLeft() + getPaddingRight(), specSize);
		}
		else
		{
			result = (int)size + getPaddingLeft() + getPaddingRight();
		}
		
		return result;
	}
	
	/**
	 * Same rule with vertical padding.
	 */
	private int measureHeight(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		}
		else if (specMode == MeasureSpec.AT_MOST)
		{
			result = Math.min((int)size + getPaddingTop() + getPaddingBottom(), specSize);
		}
		else
		{
			result = (int)size + getPaddingTop() + getPaddingBottom();
		}
		
		return result;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Top-left corner of the grid, centred in the padded area.
		float xo = (getWidth() + getPaddingLeft() - getPaddingRight() - size) / 2;
		float yo = (getHeight() + getPaddingTop() - getPaddingBottom() - size) / 2;
		// Count of filled cells, split into whole columns and the remainder in the current column;
		// e.g. progress 47 of 100 on a 10-cell grid gives 47 cells: 4 full columns and 7 in column
		// 4.
		int completeSquares = (int)(progress * gridCount * gridCount / max);
		int completeColumns = completeSquares / gridCount;
		int partialCells = completeSquares % gridCount;
		boolean enabled = isEnabled();
		// These locals shadow the fields so the grid uses disabled colours when disabled; the glow
		// below reads this.progressColor directly.
		int progressColor = enabled ? this.progressColor : disabledColor;
		int gradientColor = enabled ? this.gradientColor : disabledGradientColor;
		
		// The gap between cells is twice the stroke and the cells share the rest equally, e.g.
		// size 400, stroke 4, 10 cells: (400 - 9 * 8) / 10 = 32.8.
		float gap = strokeWidth * 2;
		float side = (size - (gridCount - 1) * gap) / gridCount;
		// The default glow is the last cell of the snake: the last column runs upward when its
		// index is odd (even gridCount) and downward otherwise. It stays there only when
		// completeColumns reaches gridCount, as at full progress, because then no cell in the loop
		// matches.
		float glowX = xo + size - side / 2;
		float glowY;
		
		if (gridCount % 2 == 0)
		{
			glowY = yo + side / 2;
		}
		else
		{
			glowY = yo + size - side / 2;
		}
		
		ringPaint.setColor(progressColor);
		// One diagonal gradient spans the whole grid, so the filled cells together show a single
		// top-left to bottom-right blend.
		fillPaint.setShader(new LinearGradient(xo, yo, xo + size, yo + size, progressColor, gradientColor, Shader.TileMode.CLAMP));
		
		// squares fill column by column, alternating direction (snake order)
		for (int column = 0; column < gridCount; column++)
		{
			for (int cell = 0; cell < gridCount; cell++)
			{
				// The outer index moves along x and the inner along y.
				float xStart = xo + column * (side + gap);
				float yStart = yo + cell * (side + gap);
				// Columns before completeColumns are full; in the current column, even indices
				// fill from the top and odd ones from the bottom. Example: 7 partial cells fill
				// cells 0 to 6 of column 4, but would fill cells 3 to 9 of column 5.
				boolean isFilled = column < completeColumns;
				isFilled |= column == completeColumns && column % 2 == 0 && cell < partialCells;
				isFilled |= column == completeColumns && column % 2 == 1 && gridCount - 1 - cell < partialCells;
				
				if (isFilled)
				{
					canvas.drawRect(xStart, yStart, xStart + side, yStart + side, fillPaint);
				}
				else
				{
					// Unfilled cells get only an outline in the ring colour.
					canvas.drawRect(xStart, yStart, xStart + side, yStart + side, ringPaint);
				}
				
				// The next cell in snake order, just past the partial run, gets the glow; e.g.
				// cell 7 of column 4 at 47%.
				if ((column == completeColumns && column % 2 == 0 && cell == partialCells) ||
					(column == completeColumns && column % 2 == 1 && gridCount - 1 - cell == partialCells))
				{
					glowX = xStart + side / 2;
					glowY = yStart + side / 2;
				}
			}
		}
		
		if (enabled)
		{
			// The glow radius equals one cell side, and the glow fades from white through
			// progressColor to transparent.
			float radius = 1 * side;
			RadialGradient glowGradient = new RadialGradient( glowX, glowY, radius, 
					new int[] {0xFFFFFFFF, this.progressColor, this.progressColor & 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
			
			glowPaint.setShader(glowGradient);
			canvas.drawCircle(glowX, glowY, radius, glowPaint);
		}
		
		String primaryText = text != null ? text.toString() : "";
		String secondaryText = subText != null ? subText.toString() : "";
		
		textPaint.setColor(enabled ? this.textColor : this.disabledTextColor);
		subTextPaint.setColor(enabled ? this.subTextColor : this.disabledSubTextColor);
		
		// The text rotates about the centre of the whole view, without the padding offsets used
		// for xo and yo.
		float centerX = getWidth() / 2;
		float centerY = getHeight() / 2;
		
        // save and restore bracket the rotation so it affects only the text.
        canvas.save();
		
        canvas.translate(centerX, centerY);
        // A 270 degree rotation about the centre moves the position above the grid to its left
        // side and the position below to its right, with the text reading from bottom to top.
        canvas.rotate(270);
        canvas.translate(-centerX, -centerY);
		
		// Before rotation, the primary baseline sits just past the grid's top edge by 0.3 of the
		// estimated text height, so the glyphs lie outside the grid.
		float primaryTextYOffset = centerY - size / 2 - 0.3f * textSize / 1.4f;
		
		// The sub text baseline is one sub text size past the opposite edge, which keeps its
		// glyphs clear of the grid.
		float secondaryTextYOffset = centerY + size / 2 + subTextSize * 1;
		
		if (enabled && TextUtils.isEmpty(text))
		{
			// The percentage is truncated, optionally floored to a multiple of five, then given a
			// % suffix.
			int progressDisplay = (int)(progress * 100 / max);
			if (roundToFive)
			{
				progressDisplay = (progressDisplay / 5) * 5;
			}
			
			primaryText = Integer.toString(progressDisplay) + "%";
			
			canvas.drawText(primaryText, centerX, primaryTextYOffset, textPaint);
		}
		else
		{
			canvas.drawText(primaryText, centerX, primaryTextYOffset, textPaint);
		}
		
		canvas.drawText(secondaryText, centerX, secondaryTextYOffset, subTextPaint);
		
        canvas.restore();
	}
}
