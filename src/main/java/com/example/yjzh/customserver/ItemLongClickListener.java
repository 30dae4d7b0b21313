/*
 * Handles long presses on two screens, chosen by which constructor was used: in the session list
 * it opens SessionActionDialog for the pressed session, and in a chat detail it opens
 * LongClickDialog for the pressed message. Exactly one of list and detail is non-null, and detail
 * is checked first.
 */
package com.example.yjzh.customserver;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @Description: 长按会话项或消息项触发事件
 * 
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomServiceList list;

	final CustomServiceListDetail detail;

    ItemLongClickListener(CustomServiceList list) {
        this.list = list;
        this.detail = null;
    }

	ItemLongClickListener(CustomServiceListDetail detail) {
		this.list = null;
		this.detail = detail;
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // 聊天界面长按的是消息
        if (detail != null) {
            return onMessageLongClick(position);
        }
        // Stays true unless an exception is thrown, so the press is consumed and no ordinary click
        // follows.
        boolean result = true;
        try {
            // Position 0 is the header when one is shown; pressing it is consumed and no dialog
            // opens.
            if (position == 0 && list.headerShown) {
                return true;
            } else {
                // E.g. with a header shown, position 2 is sessions[1]; without one it is
                // sessions[2].
                int sessionIndex = position;
                if (list.headerShown) {
                    sessionIndex--;
                }
                ChatSession session = (ChatSession) list.sessions.get(sessionIndex);
                // The raw position, not sessionIndex, goes to the callback, which subtracts the
                // header offset itself; passing the adjusted index would subtract it twice.
                new SessionActionDialog(list.context, new SessionActionCallback(this, position, session), session).show();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

	private boolean onMessageLongClick(final int position) {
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
