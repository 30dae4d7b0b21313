package com.example.yjzh.customserver;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @Description: 长按消息项触发事件
 * 
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CustomServiceListDetail detail;

	ItemLongClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		boolean success = false;

		try {
			// Position indexes detail.messages directly; an out-of-range position is caught and
			// false is returned.
			final CustomServiceMessage message = (CustomServiceMessage) this.detail.messages.get(position);

			// Types 6, 9, 10 and 11 get no menu, yet the long press still counts as handled.
			if ((message.getMessageType() == 6)
					|| (message.getMessageType() == 9)
					|| (message.getMessageType() == 10)
					|| (message.getMessageType() == 11)) {
				success = true;
				return true;
			}
			
			MessageActionHandler action = new MessageActionHandler(this,
					message, position);

			// 初始化的LongClickDialog对象
			LongClickDialog selectDialog = new LongClickDialog(this.detail,
					action, message);

			selectDialog.show();
			success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// False only when an exception was thrown.
		return success;
	}

}
