/*
 * Posted to the UI thread by FriendsListLoader after it fills the list; it rebuilds
 * FriendNewActivity's adapter.
 */
package com.example.yjzh.friend;

class RefreshAdapterTask implements Runnable {
    final FriendsListLoader owner;

    RefreshAdapterTask(FriendsListLoader owner0) {
        this.owner = owner0;
    }

    @Override
    public void run() {
        this.owner.owner.bindAdapter();
    }
}
