/*
 * Lays out a vertical container whose first child is a label strip built in code and whose later
 * children, added from the layout, are the pages. One index, currentTab, decides both which page
 * is visible and which label gets the selected colour. setLabels fills the strip, and a label tap
 * or a caller goes through setCurrentTab. showPage re-applies page visibility and label colours
 * after every change.
 */
package com.brirevel.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardato.download.R;

/**
 * A strip of tab labels above pages: the children given in the layout. Only the current page is
 * shown. The strip can be hidden (the action bar then holds the tabs) and still switches pages.
 */
public class DxTabHost extends LinearLayout
{
	public interface OnTabChangedListener
	{
		/** Called on every selection, also when the current tab is selected again. */
		void onTabChanged(int currentTab, int lastTab);
	}

	private final LinearLayout tabStrip;
	private OnTabChangedListener listener;
	private int currentTab;

	public DxTabHost(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		tabStrip = new LinearLayout(context);
		tabStrip.setBackgroundResource(R.color.tab_background);
		// Added in the constructor, before inflation adds the pages, so the strip is always child
		// 0 and page i is child i + 1.
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Runs once the layout's pages are attached, so every page but the current one (0 at
		// first) is hidden before the first draw.
		showPage();
	}

	/** One label for each page, in page order. */
	public void setLabels(String[] labels)
	{
		// Old labels are dropped, so calling setLabels again replaces the strip instead of
		// appending to it.
		tabStrip.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.length; i++)
		{
			// Copied into a final local so each click listener keeps its own index rather than
			// sharing the loop variable.
			final int index = i;
			TextView label = new TextView(getContext());
			label.setText(labels[i]);
			label.setGravity(Gravity.CENTER);
			// 12 dp of vertical padding: at a density of 2.0 each side gets 24 px, truncated by
			// the int cast.
			label.setPadding(0, (int)(12 * density), 0, (int)(12 * density));
			label.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					setCurrentTab(index);
				}
			});
			// Width 0 with weight 1 shares the strip width equally, so three labels each take a
			// third.
			tabStrip.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Recolours the new labels so the current tab's label is marked at once.
		showPage();
	}

	public void setShowTabs(boolean show)
	{
		tabStrip.setVisibility(show ? VISIBLE : GONE);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener)
	{
		this.listener = listener;
	}

	public int getCurrentTab()
	{
		return currentTab;
	}

	public void setCurrentTab(int index)
	{
		// The old index is kept so the listener learns both; selecting the current tab again
		// passes the same value twice.
		int lastTab = currentTab;
		currentTab = index;
		showPage();
		// The pages are updated before the listener runs, so the listener already sees the new
		// page shown.
		if (listener != null)
		{
			listener.onTabChanged(currentTab, lastTab);
		}
	}

	private void showPage()
	{
		// Child 0 is the strip; page i is child i + 1.
		for (int i = 1; i < getChildCount(); i++)
		{
			getChildAt(i).setVisibility(i - 1 == currentTab ? VISIBLE : GONE);
		}
		for (int i = 0; i < tabStrip.getChildCount(); i++)
		{
			TextView label = (TextView)tabStrip.getChildAt(i);
			label.setTextColor(getResources().getColor(i == currentTab ? R.color.tab_text_selected : R.color.tab_text));
		}
	}
}
