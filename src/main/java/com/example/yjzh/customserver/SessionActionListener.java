/*
 * Choices from SessionActionDialog: delete the session, or set its top flag to the given value.
 */
package com.example.yjzh.customserver;

public interface SessionActionListener {
	void onDelete();
	void onTopChanged(boolean isTop);
}
