/*
 * Toggles the emoji panel. When the panel is hidden, it hides the soft keyboard and then shows the
 * panel. When the panel is showing, it hides both the emoji and more panels and brings the
 * keyboard back.
 */
package com.example.yjzh.group.assistant;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 加载表情
 */
class FaceToggleClickListener implements OnClickListener
{
	final GroupAssistantSendActivity activity;

	FaceToggleClickListener(GroupAssistantSendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			if (activity.faceLayout.getVisibility() == View.GONE)
			{
				activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
				try
				{
					// Blocks the UI thread for 80 ms before the panel becomes visible; an
					// interrupt only cuts the wait short.
					Thread.sleep(80L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				activity.faceLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.faceLayout.setVisibility(View.GONE);
				activity.moreLayout.setVisibility(View.GONE);
				activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
