/*
 * Result of ConfirmDialog's password check: onConfirm when accepted, onCancel when rejected.
 */
package com.example.yjzh.customserver;

public interface ChatLoadListener {
	void onConfirm();

	void onCancel();
}
