/*
 * Starts GroupMessageFetcher on a new thread when the chat-load prompt is confirmed; cancelling
 * does nothing.
 */
package com.example.yjzh.group;

import com.example.yjzh.customserver.ChatLoadListener;

class GroupMessageLoader
  implements ChatLoadListener
{
  GroupMessageLoader(GroupInfoMenuListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onConfirm()
  {
    new Thread(new GroupMessageFetcher(this)).start();
  }

  @Override
  public void onCancel()
  {
  }
  final GroupInfoMenuListener owner;
}
