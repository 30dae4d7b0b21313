/*
 * Carries out the long-press menu actions for one message at one list position, working through
 * the detail screen reached as parent.detail. Forward, copy, delete and play-order act at once.
 * Recall, collect and cloud-disk each start a new thread per call, running a task that refers back
 * to this handler. A successful recall ends by calling onDelete on the UI thread, so manual delete
 * and recall share one removal path.
 */
package com.example.yjzh.customserver;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.example.yjzh.customserver.forward.ForwardMessageActivity;

/**
 * 消息长按菜单各选项的处理
 * 
 */
class MessageActionHandler implements MessageActionListener {

	private final CustomServiceMessage message;

	/**
	 * List position of the message, used only by onPlayOrder.
	 */
	private final int position;

	final ItemLongClickListener parent;

	MessageActionHandler(ItemLongClickListener longClick,
			CustomServiceMessage message, int position) {

		this.parent = longClick;
		this.message = message;
		this.position = position;
	}

	public void onForward() {
		try {
			// The message travels through a static field rather than the intent, so it must be set
			// before the activity is started.
			ForwardMessageActivity.templateMessage = this.message;

			Intent forwardIntent = new Intent(this.parent.detail,
					ForwardMessageActivity.class);

			forwardIntent.putExtra("toUserID", parent.detail.userId + "");
			forwardIntent.putExtra("isGroupChat", parent.detail.isGroupChat);

			// Request code 7 is what the detail screen receives back when the forward activity
			// returns a result.
			this.parent.detail.startActivityForResult(forwardIntent, 7);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void onCopy() {
		try {
			ClipboardManager cmb = (ClipboardManager) this.parent.detail
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The copied text is the message's getName value.
			cmb.setText(this.message.getName());

			this.parent.detail.showToastOnActivity("复制成功");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The network call runs on its own thread; on success it calls onDelete back on the UI
	 * thread.
	 */
	public synchronized void onRecall() {
		// 调用WebService接口，撤回消息
		Thread refreshThread = new Thread(new CancelMessageTask2(this,
				this.message));

		refreshThread.start();
	}

	@Override
	public synchronized void onDelete() {
		try {
			// The stored record is removed by token, the list item by the message itself; both must
			// refer to the same message.
			this.parent.detail.messageStore.deleteByToken(this.message.getToken());

			// List.remove(Object) matches by equals, so this removes the first list entry equal to
			// this message.
			this.parent.detail.messages.remove(this.message);
			// 刷新消息列表
			this.parent.detail.refreshMessageList();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCollect() {
		// Each tap starts a fresh thread, so repeated taps run the task again.
		new Thread(new InsertCollectionTask(this, this.message)).start();
	}

	@Override
	public void onCloudDisk() {
		new Thread(new InsertWoPanTask(this, this.message)).start();
	}

	@Override
	public void onPlayOrder() {
		// Passes the stored list position to the detail screen's selectFrom.
		this.parent.detail.selectFrom(this.position);
	}
}
