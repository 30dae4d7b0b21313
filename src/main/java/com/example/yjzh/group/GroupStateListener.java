/*
 * Callback for group reloads, reporting whether the reload succeeded.
 */
package com.example.yjzh.group;

/*
    用来更新界面
 */

public interface GroupStateListener
{
    void onChanged(boolean isSuccess);
}
