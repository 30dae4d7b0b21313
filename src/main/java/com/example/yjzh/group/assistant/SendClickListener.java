/*
 * Handles the bottom select button. When the text is non-empty, it stores a message, clears the
 * box and sends the text on a background thread; otherwise it toggles the more panel against the
 * soft keyboard.
 */
package com.example.yjzh.group.assistant;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 发送按钮点击监听
 */
class SendClickListener implements OnClickListener
{
	final GroupAssistantSendActivity activity;
	
	SendClickListener(GroupAssistantSendActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// isSending blocks reentry while this handler runs; it is cleared at the end and again
			// in the exception handler.
			if (!activity.isSending)
			{
				activity.isSending = true;
				String content = activity.inputEdit.getText().toString().trim();
				// Both checks must pass: isTextEmpty comes from InputTextWatcher or
				// updateSendButton, and the trimmed text is checked again here.
				if (!TextUtils.isEmpty(content) && !activity.isTextEmpty)
				{
					GroupAssistantMessage message = activity.buildMessage();
					message.setContent(content);
					GroupAssistantStorage.addMessage(message);
					GroupAssistantStorage.saveMessages(activity);
					activity.inputEdit.setText("");
					new Thread(new SendTextTask(this, content)).start();
				}
				else
				{
					// 0 and 8 are View.VISIBLE and View.GONE; an INVISIBLE more panel matches
					// neither branch and is left as it is.
					if (activity.moreLayout.getVisibility() == 0)
					{
						activity.faceLayout.setVisibility(View.GONE);
						activity.moreLayout.setVisibility(View.GONE);
						activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
					}
					else if (activity.moreLayout.getVisibility() == 8)
					{
						activity.moreLayout.setVisibility(View.VISIBLE);
						activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
						activity.updateSendButton();
					}
				}
				activity.isSending = false;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			activity.isSending = false;
		}
	}
}
