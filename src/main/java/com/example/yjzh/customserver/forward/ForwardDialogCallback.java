/*
 * Receives the user's choice from ForwardBackDialog: stay or leave.
 */
package com.example.yjzh.customserver.forward;

public interface ForwardDialogCallback {
	void onStay();
	void onLeave();
}
