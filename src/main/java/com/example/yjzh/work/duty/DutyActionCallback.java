/*
 * Single-method callback that the long-press dialog calls when its delete view is tapped.
 */
package com.example.yjzh.work.duty;

public interface DutyActionCallback
{

    public abstract void onConfirm();
}
