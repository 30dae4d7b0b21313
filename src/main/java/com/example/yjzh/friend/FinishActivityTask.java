/*
 * Closes the profile screen that sent a friend request; ApplyFriendTask posts it to the UI thread.
 */
package com.example.yjzh.friend;

class FinishActivityTask implements Runnable {
    final ApplyFriendTask owner;

    FinishActivityTask(ApplyFriendTask owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        this.owner.owner.owner.finish();
    }
}
