/*
 * Single-method callback that a dialog runs when the user confirms its action.
 */
package com.example.yjzh.group.assistant;

public interface ActionCallback {
	void onConfirm();
}
