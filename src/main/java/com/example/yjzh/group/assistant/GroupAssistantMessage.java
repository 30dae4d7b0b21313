/*
 * Plain data holder for one sent group-assistant message. Text, recipients, an optional image and
 * an optional voice clip are stored as strings. GroupAssistantStorage persists all fields except
 * the selected flag.
 */
package com.example.yjzh.group.assistant;

public class GroupAssistantMessage {
	
	/**
	 * String fields default to empty, so the isEmpty checks in ListItemViewHolder treat unset
	 * fields as absent.
	 */
	private String id = "";
	/**
	 * Number of recipients, shown in the row and taken from the size of the selection when a
	 * message is sent.
	 */
	private int count;
	private String content = "";
	/**
	 * Comma-joined list built by SelectConfirmClickListener and passed on again when a message is
	 * resent.
	 */
	private String userIds = "";
	private String nicknames = "";
	/**
	 * formatTime parses this as "yyyy-MM-dd HH:mm:ss". A value that does not parse yields no time
	 * label.
	 */
	private String date = "";
	private String serverImageUrl = "";
	private String localImageUrl = "";
	private String serverVoiceUrl = "";
	private String localVoiceUrl = "";
	/**
	 * Length of the voice clip, shown with a "''" suffix.
	 */
	private int seconds = 0;
	/**
	 * True only while this message's voice is playing. It is not persisted, so it resets to false
	 * on load.
	 */
	private boolean selected = false;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserIds() {
		return userIds;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public String getNicknames() {
		return nicknames;
	}
	
	public void setNicknames(String nicknames) {
		this.nicknames = nicknames;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getServerImageUrl() {
		return serverImageUrl;
	}
	public void setServerImageUrl(String serverImageUrl) {
		this.serverImageUrl = serverImageUrl;
	}
	public String getLocalImageUrl() {
		return localImageUrl;
	}
	public void setLocalImageUrl(String localImageUrl) {
		this.localImageUrl = localImageUrl;
	}
	public String getServerVoiceUrl() {
		return serverVoiceUrl;
	}
	public void setServerVoiceUrl(String serverVoiceUrl) {
		this.serverVoiceUrl = serverVoiceUrl;
	}
	public String getLocalVoiceUrl() {
		return localVoiceUrl;
	}
	public void setLocalVoiceUrl(String localVoiceUrl) {
		this.localVoiceUrl = localVoiceUrl;
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
