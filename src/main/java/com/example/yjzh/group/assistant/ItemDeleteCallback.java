/*
 * Runs after the user confirms deletion from the long-press dialog. It removes the entry,
 * refreshes the list and saves the remaining messages.
 */
package com.example.yjzh.group.assistant;

class ItemDeleteCallback implements ActionCallback {

	final ItemLongClickListener outer;
	private final int position;

	ItemDeleteCallback(ItemLongClickListener longClickListener, int position) {
		outer = longClickListener;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		try {
			// Removes by the index captured when the dialog was opened, not by message identity.
			outer.activity.list.remove(position);
			outer.activity.refreshAdapter();
			GroupAssistantStorage.saveMessages(outer.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
