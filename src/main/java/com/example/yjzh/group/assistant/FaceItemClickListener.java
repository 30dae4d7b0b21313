package com.example.yjzh.group.assistant;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.util.EmojiSpanner;

/**
 * 表情的单击事件
 */
class FaceItemClickListener implements OnItemClickListener
{
	final GroupAssistantSendActivity activity;
	
	FaceItemClickListener(GroupAssistantSendActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		try
		{
			// The cell at index maxLength on each page is the delete key.
			if (position == IMApplication.maxLength)
			{
				//删除按钮
				int selectionIndex = activity.inputEdit.getSelectionStart();
				Editable info = activity.inputEdit.getText();
				String s = info.toString();
				// A ']' before the cursor that ends a known emoji token makes deletion go back to
				// its '[' and remove the whole token. For example, "ab[x]" with the cursor at the
				// end leaves "ab" when "[x]" is an emoji name.
				if (selectionIndex > 0)
					if (!"]".equals(s.substring(selectionIndex - 1, selectionIndex)))
						activity.inputEdit.getText().delete(selectionIndex - 1, selectionIndex);
					else
					{
						int index = s.lastIndexOf("[", selectionIndex - 1);
						if (index >= 0 && activity.emojiNames.contains(s.substring(index, selectionIndex)))
							activity.inputEdit.getText().delete(index, selectionIndex);
						else
							activity.inputEdit.getText().delete(selectionIndex - 1, selectionIndex);
					}
			}
			else
			{
				// Index across pages: with a maxLength of 20, page 1 and position 3 give 23.
				int index1 = (activity.currentFacePage * IMApplication.maxLength) + position;
				String content = activity.inputEdit.getText().toString();
				int currentIndex = activity.inputEdit.getSelectionStart();
				StringBuilder sb = new StringBuilder(content);
				sb.insert(currentIndex, (String)activity.emojiNames.get(index1));
				// The whole text is rebuilt with emoji spans, then the cursor is set just after
				// the inserted name.
				activity.inputEdit.setText(EmojiSpanner.buildEmojiText(activity, sb.toString(),true));
				activity.inputEdit.setSelection(currentIndex + ((String)activity.emojiNames.get(index1)).length());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
