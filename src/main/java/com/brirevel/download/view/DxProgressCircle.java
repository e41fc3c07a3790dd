/*
 * Draws a circular progress gauge whose progress, max, text, subText and roundToFive come from
 * ProgressView. The constructor reads dimensions and colours from styled attributes, then builds
 * the paints that onDraw reuses on every frame. Each draw outlines a ring band, fills a gradient
 * wedge clockwise from the top in proportion to progress over max, adds a glowing knob at the
 * wedge tip when enabled, and centres text sized to fit inside the band. With the view enabled and
 * text empty the text is the percentage, and the sub text sits below the centre.
 */
package com.brirevel.download.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gardato.download.R;

public class DxProgressCircle extends ProgressView
{
	/**
	 * Diameter of the gauge in pixels; measurement, layout offsets and every radius in onDraw
	 * derive from it.
	 */
	private float size;
	/**
	 * Width of the ring band measured in from the outer edge; the knob is drawn with this value as
	 * its radius.
	 */
	private float knobSize;
	private float strokeWidth;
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
	private Paint shadowPaint;
	private Paint textPaint;
	private Paint subTextPaint;
	
	public DxProgressCircle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Density converts the dp defaults to pixels, e.g. at density 2 the default size is 400
		// px, the knob 32 px (8%) and the stroke 4 px.
		float scale = getResources().getDisplayMetrics().density;
		
		// Attributes missing from the layout fall back to the defaults below, and the array must
		// be recycled once reading is done.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircle);
		
		max = 100;
		progress = 0;
		
        size = styledAttrs.getDimension(R.styleable.ProgressCircle_dxSize, (200 * scale));
        knobSize = styledAttrs.getDimension(R.styleable.ProgressCircle_dxKnobSize, (size * 0.08f));
        strokeWidth = styledAttrs.getDimension(R.styleable.ProgressCircle_dxStrokeWidth, (2 * scale));
        // Default sub text size is 35% of the diameter, e.g. 140 px for a 400 px gauge.
        subTextSize = styledAttrs.getDimension(R.styleable.ProgressCircle_dxSubTextSize, ((size * 0.7f) / 2));
        progressColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxProgressColor, 0xFF888888);
        gradientColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxGradientColor, 0xFFFFFFFF);
        disabledColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxDisabledColor, 0xFF444444);
        disabledGradientColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxDisabledGradientColor, 0xFF888888);
        textColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxTextColor, 0xFF888888);
        subTextColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxSubTextColor, 0xFF888888);
        disabledTextColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxDisabledTextColor, 0xFF888888);
        disabledSubTextColor = styledAttrs.getColor(R.styleable.ProgressCircle_dxDisabledSubTextColor, 0xFF888888);

        styledAttrs.recycle();
        
        // initPaints must run after the attribute reads because it uses strokeWidth and
        // subTextSize.
        initPaints();		
	}
	
	private void initPaints()
	{
		// The ring colour and fill shader are not set here; onDraw sets them on every frame from
		// the enabled state.
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
		
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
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
	 * EXACTLY takes the parent's size, AT_MOST caps the preferred size (diameter plus horizontal
	 * padding) at the spec, and UNSPECIFIED uses the preferred size; e.g. 400 px plus 10 px
	 * padding on each side under AT_MOST 300 gives 300.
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
	 * Same rule with vertical padding; the view is not forced square, and onDraw centres the gauge
	 * in whatever space it receives.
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
		// Top-left corner of the size-by-size square centred in the padded area; e.g. width 500,
		// left and right padding 10, size 400 gives xo = 50.
		float xo = (getWidth() + getPaddingLeft() - getPaddingRight() - size) / 2;
		float yo = (getHeight() + getPaddingTop() - getPaddingBottom() - size) / 2;
		
		boolean enabled = isEnabled();
		
		float centerX = xo + size / 2;
		float centerY = yo + size / 2;
		
		ringPaint.setColor(enabled ? progressColor : disabledColor);
		// The outer ring is inset by half the stroke so it stays inside the square, and the inner
		// ring sits about knobSize in from the edge, bounding the band the wedge fills.
		canvas.drawCircle(centerX, centerY, size / 2 - strokeWidth / 2, ringPaint);
		canvas.drawCircle(centerX, centerY, size / 2 - knobSize + strokeWidth / 2, ringPaint);
		
		// Fraction of the radius where the band begins, e.g. a 32 px knob on a 400 px gauge gives
		// 1 - 64/400 = 0.84.
		float gradOffset = 1 - (knobSize * 2 / size);
		
		int gradColor0 = enabled ? progressColor : disabledColor;
		int gradColor1 = enabled ? gradientColor : disabledGradientColor;
		
		// Transparent up to gradOffset, so the wedge below shows only inside the band,
		// not across the centre.
		fillPaint.setShader(new RadialGradient( centerX, centerY, size / 2,
	    								new int[] {Color.TRANSPARENT, gradColor0, gradColor1},
	    								new float[] {gradOffset, gradOffset, 1},
	    								android.graphics.Shader.TileMode.CLAMP));
		
		// The arc starts at 270 degrees (the top) and sweeps clockwise by progress * 360 / max;
		// useCenter makes it a wedge, whose inner part the gradient leaves transparent. Example:
		// progress 25 of 100 sweeps 90 degrees to the right-hand side.
		canvas.drawArc(new RectF(xo, yo, xo + size, yo + size), 270, progress * 360f / max, true, fillPaint);
		
		if (enabled)
		{
			// The knob travels along the middle of the band, half a knob in from the outer edge.
			float knobPathRadius = size / 2 - knobSize / 2;
			
			// The angle is measured clockwise from the top, so x uses sine and y subtracts cosine
			// because canvas y grows downward; at progress 25 of 100 the knob sits at centerX +
			// knobPathRadius, centerY.
			float knobX = centerX + (float)Math.sin(2 * Math.PI * progress / max) * knobPathRadius;
			float knobY = centerY - (float)Math.cos(2 * Math.PI * progress / max) * knobPathRadius;
			
			// Null positions space the three colours evenly: white at the knob centre,
			// gradientColor halfway and the same colour with its alpha cleared at the rim, so the
			// glow fades out.
			RadialGradient knobGradient = new RadialGradient( knobX, knobY, knobSize, 
					new int[] {0xFFFFFFFF, gradientColor, gradientColor & 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
			
			fillPaint.setShader(knobGradient);
			canvas.drawCircle(knobX, knobY, knobSize, fillPaint);
		}
		
		String displayText = text != null ? text.toString() : "";
		// text the font size is fitted to; never empty
		String measuredText = displayText;
		if (enabled && TextUtils.isEmpty(text))
		{
			// Sizing against a fixed four-digit string keeps the font size steady while the
			// percentage changes.
			measuredText = "1000";
		}
		else if (displayText.length() == 0)
		{
			// A zero measured width would make the division below give an infinite text size, so a
			// placeholder is measured instead.
			measuredText = "non-zero length";
		}
		
		// text properties scale to the final value we want so that
		// it will fit within the circle.
		//
		// i.e. the text needs to fit within a square not exceeding the 
		// circle's diameter - knobSize * 2
		//
		// 0.8 means an ideal scaling so it wouldn't quite touch the knob
		float forScale = 50;
		// Text width scales linearly with text size, so measuring at 50 px and scaling gives the
		// size that fills 80% of the inner diameter; e.g. an inner width of 336 px gives 268.8 px,
		// and a 120 px measurement yields 50 * 268.8 / 120 = 112 px.
		textPaint.setTextSize(forScale);
		float textWidth = textPaint.measureText(measuredText);
		float newTextSize = forScale * ((size - knobSize * 2) * 0.8f / textWidth);
		textPaint.setTextSize(newTextSize);
		
		float textHeight = newTextSize / 1.4f;					// adjust for text baseline and font empty space
		// Padding is 20% of the estimated height and raises the baseline slightly.
		float textPadding = textHeight * 0.2f;

		if (enabled && TextUtils.isEmpty(text))
		{
			// The percentage is truncated to an integer, and roundToFive then floors it to a
			// multiple of five, e.g. 47 becomes 45.
			int progressDisplay = (int)(progress * 100 / max);
			if (roundToFive)
			{
				progressDisplay = (progressDisplay / 5) * 5;
			}
			
			// not ideal: the code uses "100" number, not actual value
			String progressText = Integer.toString(progressDisplay);
			// The number is right-aligned and the percent sign left-aligned at the same x, so
			// extra digits grow leftward while the sign stays in place.
			float hundredWidth = textPaint.measureText("100");
			float halfPercentWidth = textPaint.measureText("%") / 2;
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setColor(textColor);
			canvas.drawText(progressText, centerX + (hundredWidth - halfPercentWidth) / 2, centerY + textHeight / 2 - textPadding,	textPaint);
			
			// textPaint is shared between frames, so the bold face and alignment are reset here
			// before the next frame measures text with it.
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setTextAlign(Paint.Align.LEFT);
			// The percent sign is half the number's size, with its baseline at centre minus
			// padding so it sits raised beside the number.
			textPaint.setTextSize(newTextSize / 2);
			textPaint.setColor(textColor);
			canvas.drawText("%", centerX + (hundredWidth - halfPercentWidth) / 2, centerY - textPadding, textPaint);
		}
		else
		{
			// Any other text is centred horizontally, in disabledTextColor when the view is
			// disabled.
			float textYOffset = centerY + textHeight / 2 - textPadding;
			textPaint.setTypeface(Typeface.DEFAULT);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setColor(enabled ? textColor : disabledTextColor);
			
			canvas.drawText(displayText, centerX, textYOffset, textPaint);
		}
		
		// The sub text baseline sits about size/5 below the centre.
		float subTextHeight = subTextSize / 1.4f;
		// E.g. a 400 px gauge with 140 px sub text puts the baseline 80 + 50 px, less half the
		// padding, below the centre.
		float subTextYOffset = centerY + size / 5 + subTextHeight / 2 - textPadding / 2;
		
		subTextPaint.setColor(enabled ? subTextColor : disabledSubTextColor);
		canvas.drawText(subText != null ? subText.toString() : "", centerX, subTextYOffset, subTextPaint);
	}
}
