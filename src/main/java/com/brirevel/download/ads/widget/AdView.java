// The ad networks are not rebuilt: this view is a plain placeholder banner that loads nothing.
package com.brirevel.download.ads.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.gardato.download.R;

/**
 * The ad banner of the older screens, made in code and moved between their ad containers. It
 * stays hidden until load, then shows the placeholder.
 */
public class AdView extends TextView
{
	/**
	 * Empty until setProviders is called, so load() keeps the banner hidden.
	 */
	private String[] providers = new String[0];

	public AdView(Context context)
	{
		super(context);
		// 50 dp in pixels, truncated to int: at density 2.0 that is 100 px.
		setMinHeight((int)(50 * getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.color.bannerAd_background);
		setTextColor(Color.BLACK);
		setText(R.string.bannerAd_placeholder);
		// Hidden at construction; only load() can show it.
		setVisibility(GONE);
	}

	/**
	 * Keeps the array itself, not a copy; a null array makes load() throw.
	 */
	public void setProviders(String[] providers)
	{
		this.providers = providers;
	}

	public void load()
	{
		// Any non-empty list shows the placeholder text; no provider is contacted.
		setVisibility(providers.length > 0 ? VISIBLE : GONE);
	}

	// The placeholder loads nothing, so it has nothing to pause, resume or release.
	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}
}
