/*
 * Actions a LongClickDialog reports for the item it was opened on.
 */
package com.example.yjzh.work.duty;

public interface LongClickCallback {
    void onForward();

    void onDelete();

    void onApproval();
}
