/*
 * Main-thread step after GroupMessageFetcher has handled a batch of group messages. It always
 * finishes the activity, but sets result -1 only when the batch held at least one message; an
 * empty batch leaves whatever result was already set.
 */
package com.example.yjzh.group;

import org.json.JSONArray;

class FinishAfterLoadRunnable
  implements Runnable
{
	FinishAfterLoadRunnable(GroupMessageFetcher fetcher,
			JSONArray messages)
	{
		this.owner=fetcher;
		this.messages=messages;
	}
	
    final GroupMessageFetcher owner;
	private final JSONArray messages;

    @Override
    public void run()
    {
        if (this.messages.length() != 0)
            this.owner.owner.owner.activity.setResult(-1);

        this.owner.owner.owner.activity.finish();
    }
}
