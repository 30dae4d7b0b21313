/*
 * Watches the input box and, after each edit, sets the select button to the plus or send image. It
 * also updates isTextEmpty, which SendClickListener checks before sending, and cuts input that is
 * too long.
 */
package com.example.yjzh.group.assistant;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.yjzh.util.EmojiSpanner;
import com.taihe.school.im.R;

/**
 * 编辑输入框内容变化监听器
 */
class InputTextWatcher implements TextWatcher
{
	final GroupAssistantSendActivity activity;
	
	InputTextWatcher(GroupAssistantSendActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		try
		{
			String content = s.toString().trim();
			if (TextUtils.isEmpty(content))
			{
				activity.selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_select);
				activity.isTextEmpty = true;
			}
			else
			{
				activity.selectButton.setBackgroundResource(R.drawable.custom_service_detail_bottom_send);
				activity.isTextEmpty = false;
				// The length is measured on the trimmed text, so the cut copy also loses leading
				// and trailing whitespace; for example, 2,005 characters become the first 2,000
				// and the cursor moves to their end. The setText call runs this watcher again on
				// the shortened text.
				if (content.length() > 2000)
				{
					activity.showToastOnActivity("超过输入上限");
					String tmp = content.substring(0, 2000);
					activity.inputEdit.setText(EmojiSpanner.buildEmojiText(activity, tmp,true));
					activity.inputEdit.setSelection(tmp.length());
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
