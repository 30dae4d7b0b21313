/*
 * Set on each emoji grid, it consumes ACTION_MOVE events so drags do not reach the grid, while
 * other actions fall through so taps still trigger item clicks.
 */
package com.example.yjzh.group.assistant;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 防止上下移动时
 */
class MoveBlockTouchListener implements OnTouchListener
{	
	final GroupAssistantSendActivity activity;
	
	MoveBlockTouchListener(GroupAssistantSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return (event.getAction() == MotionEvent.ACTION_MOVE);
	}
}
