/*
 * Main-thread step that records the outcome of pushing an invite notice on the local message. On
 * success it stores send state 3 along with the reply's sender, subject and timestamp. On failure
 * it stores state 2 and the reply's message, and may hide the notice.
 */
package com.example.yjzh.group;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.push.PushMessage;

class SendResultUpdater implements Runnable
{
	 SendResultUpdater(AddGroupMemberTask task,
			PushMessage result2,
            final CustomServiceMessage tmpMessage)
    {
      this.owner=task;
      this.pushResult=result2;
      this.message=tmpMessage;
    }
	final AddGroupMemberTask owner;
	private final PushMessage pushResult;
	private final CustomServiceMessage message;

	@Override
	public void run()
    {
        if (this.pushResult.getEnabled())
        {
            // On success the reply's sender, subject and timestamp go into the message's token, id
            // and timestamp fields.
            this.message.setSendState(3);
            this.message.setToken(this.pushResult.getSender());
            this.message.setMessageId(this.pushResult.getSubject());
            this.message.setTimestamp(this.pushResult.getTimestamp());
        }
        else
        {
            this.message.setSendState(2);
            // On failure the reply's message text is kept as the token.
            this.message.setToken(this.pushResult.getMessage());
            // A "DELETE" receiver also hides the message and passes the reply's message to
            // markNotFriend.
            if ("DELETE".equals(this.pushResult.getReceiver())) {
                this.message.setVisible(false);
                this.owner.owner.activity.messageManager.markNotFriend(this.pushResult.getMessage());
            }
        }
    }

}
