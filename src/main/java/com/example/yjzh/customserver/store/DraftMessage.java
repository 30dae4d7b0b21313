/*
 * Plain holder for one chat draft: the id and group flag together identify it, and content is the
 * saved text.
 */
package com.example.yjzh.customserver.store;

/**
 * 草稿消息实体对象
 * 
 */
public class DraftMessage {
	/**
	 * 草稿id
	 */
	private String draftId;
	/**
	 * 草稿内容
	 */
	private String content;
	/**
	 * 是否为群聊
	 */
	private boolean groupChat;

	/**
	 * 获取草稿id
	 */
	public String getDraftId() {
		return draftId;
	}

	/**
	 * 设置草稿id
	 */
	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	/**
	 * 获取草稿内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置草稿内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取当前草稿是否为群聊
	 */
	public boolean isGroupChat() {
		// Needed with the id because DraftStore matches on both, so a group and a one-to-one chat
		// may share an id.
		return groupChat;
	}

	/**
	 * 设置当前草稿是否为群聊
	 */
	public void setGroupChat(boolean groupChat) {
		this.groupChat = groupChat;
	}

}
