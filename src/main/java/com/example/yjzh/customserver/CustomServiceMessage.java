/*
 * Holds one chat message, with fields for text, media, file, location and display data, so each
 * caller sets only what its message type needs. The constructor sets type 1, send state 1,
 * showTime and visible to true, and an empty value for every string except recipientId, senderId,
 * messageId, conversationId and fileUrl. Two setters add rules: setMessageId ignores empty ids,
 * and setSendState keeps a given state only for messages sent by me. copy duplicates the fields
 * through the setters, and matchesKeyword searches several text fields for a keyword.
 */
package com.example.yjzh.customserver;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class CustomServiceMessage {
	private String name;
	private String remark;
	private String recipientId;
	private String senderId;
	private String localPath;
	private int messageType;
	private String dataPath;
	private String thumbPath;
	private String extra;
	/**
	 * Kept as given only for messages sent by me; see setSendState.
	 */
	private int sendState;
	private int status;
	private String text;
	private String audioUrl;
	private String mediaId;
	private String thumbUrl;
	private String extraInfo;
	private int progress;
	private double latitude;
	private double longitude;
	private String description;
	private String zoneName;
	private String fileTag;
	private String fileKey;
	private String fileLabel;
	private String fileExtension;
	private String fileBaseName;
	private String remoteUrl;
	private String localUrl;
	private String sourceName;
	private boolean sentByMe;
	private boolean flagged;
	private boolean showTime;
	private String title;
	private String token;
	private String messageId;
	private String conversationId;
	private String address;
	private long timestamp;


	private String fileUrl;
	private boolean visible;

	/**
	 * Except for recipientId, senderId, messageId, conversationId and fileUrl, which stay null
	 * until set, these defaults let the string fields be searched in matchesKeyword without null
	 * checks.
	 */
	public CustomServiceMessage() {
		messageType = 1;
		status = 0;
		sendState = 1;
		name = "";
		text = "";
		localPath = "";
		token = "";
		sentByMe = false;
		showTime = true;
		visible = true;
		title = "";
		dataPath = "";
		thumbPath = "";
		extra = "";
		remoteUrl = "";
		audioUrl = "";
		mediaId = "";
		thumbUrl = "";
		address = "";
		extraInfo = "";
		latitude = 0;
		longitude = 0;
		description = "";
		zoneName = "";
		fileTag = "";
		fileKey = "";
		fileLabel = "";
		fileExtension = "";
		fileBaseName = "";
		localUrl = "";
		sourceName = "";
		remark = "";
		progress = 0;
		flagged = false;
		timestamp = 0;
	}

	/* 克隆对象 */
	@Override
	public Object clone() {
		// Returns copy(), which does not carry recipientId, conversationId or visible.
		return copy();
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String paramString) {
		// Empty or null ids are ignored, so the old id stays; a new message keeps a null id until
		// a non-empty one is set.
		if (!TextUtils.isEmpty(paramString)) {
			messageId = paramString;
		}
	}

	/**
	 * 返回消息类型
	 */
	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int paramInt) {
		messageType = paramInt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;

	}


	public boolean isSentByMe() {
		return sentByMe;
	}

	public void setSentByMe(boolean paramBoolean) {
		sentByMe = paramBoolean;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String paramString) {
		title = paramString;
	}

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String paramString) {
		dataPath = paramString;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String paramString) {
		thumbPath = paramString;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String paramString) {
		remoteUrl = paramString;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String paramString) {
		mediaId = paramString;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String paramString) {
		thumbUrl = paramString;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int paramInt) {
		progress = paramInt;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean paramBoolean) {
		flagged = paramBoolean;
	}

	public String getFileTag() {
		return fileTag;
	}

	public void setFileTag(String paramString) {
		fileTag = paramString;
	}

	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String paramString) {
		fileKey = paramString;
	}

	public String getFileLabel() {
		return fileLabel;
	}

	public void setFileLabel(String paramString) {
		fileLabel = paramString;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String paramString) {
		fileExtension = paramString;
	}

	public String getFileBaseName() {
		return fileBaseName;
	}

	public void setFileBaseName(String paramString) {
		fileBaseName = paramString;
	}

	/**
	 * 根据文件路径设置扩展名和文件名
	 */
	public void setFilePath(String filePath) {
		// Example: "/data/files/report.v2.pdf" gives extension "pdf" and base name "report.v2".
		// "/data/my.dir/readme" gives no extension, because the last dot comes before the last
		// slash, and base name "readme". A null path throws and is caught, leaving both fields
		// unchanged.
		try {
			String str1 = "";
			int i1 = filePath.lastIndexOf(".");
			if (i1 != -1 && i1 > filePath.lastIndexOf("/")) {
				str1 = filePath.substring(filePath.lastIndexOf(".") + 1,
						filePath.length());
			}
			String str2 = filePath.substring(filePath.lastIndexOf("/") + 1,
					filePath.length());
			i1 = str2.lastIndexOf(".");
			if (i1 != -1) {
				str2 = str2.substring(0, str2.lastIndexOf("."));
			}
			setFileExtension(str1);
			setFileBaseName(str2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String paramString) {
		localUrl = paramString;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String paramString) {
		sourceName = paramString;
	}

	public void setLocalPath(String paramString) {
		localPath = paramString;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String paramString) {
		token = paramString;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String paramString) {
		senderId = paramString;
	}

	public void setFileUrl(String paramString) {
		fileUrl = paramString;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean paramBoolean) {
		showTime = paramBoolean;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int paramInt) {
		// Only a message already marked as sent by me keeps the given state, and any other is
		// forced to 3; setSentByMe must be called first, as copy does, or an outgoing message gets
		// 3.
		if (sentByMe) {
			sendState = paramInt;
			return;
		}
		sendState = 3;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean paramBoolean) {
		visible = paramBoolean;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long paramLong) {
		timestamp = paramLong;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String paramString) {
		address = paramString;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String paramString) {
		extraInfo = paramString;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double paramDouble) {
		latitude = paramDouble;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double paramDouble) {
		longitude = paramDouble;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String paramString) {
		description = paramString;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String paramString) {
		zoneName = paramString;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int paramInt) {
		status = paramInt;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String paramString) {
		remark = paramString;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String paramString) {
		conversationId = paramString;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String paramString) {
		recipientId = paramString;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String paramString) {
		extra = paramString;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Copies fields one by one through the setters onto a freshly constructed message. recipientId
	 * and conversationId are not copied, so they stay null, and visible stays true. setSentByMe
	 * runs before setSendState, so an outgoing message keeps its state while an incoming one ends
	 * with 3. An empty messageId is not carried over, because setMessageId skips it. If a setter
	 * throws, the partly filled copy is still returned.
	 */
	public CustomServiceMessage copy() {
		CustomServiceMessage customServiceMessage1 = new CustomServiceMessage();
		try {
			customServiceMessage1.setName(name);
			customServiceMessage1.setFileExtension(fileExtension);
			customServiceMessage1.setFileBaseName(fileBaseName);
			customServiceMessage1.setFileLabel(fileLabel);
			customServiceMessage1.setSenderId(senderId);
			customServiceMessage1.setFileTag(fileTag);
			customServiceMessage1.setTitle(title);
			customServiceMessage1.setThumbPath(thumbPath);
			customServiceMessage1.setLocalUrl(localUrl);
			customServiceMessage1.setMediaId(mediaId);
			customServiceMessage1.setMessageId(messageId);
			customServiceMessage1.setTimestamp(this.timestamp);
			customServiceMessage1.setMessageType(this.messageType);
			customServiceMessage1.setLocalPath(this.localPath);
			customServiceMessage1.setSentByMe(this.sentByMe);
			customServiceMessage1.setFlagged(this.flagged);
			customServiceMessage1.setShowTime(this.showTime);
			customServiceMessage1.setProgress(this.progress);
			customServiceMessage1.setFileUrl(this.fileUrl);
			customServiceMessage1.setFileKey(this.fileKey);
			customServiceMessage1.setThumbUrl(this.thumbUrl);
			customServiceMessage1.setSourceName(this.sourceName);
			customServiceMessage1.setRemoteUrl(this.remoteUrl);
			customServiceMessage1.setDataPath(this.dataPath);

			customServiceMessage1.setLatitude(this.latitude);
			customServiceMessage1.setLongitude(this.longitude);
			customServiceMessage1.setAddress(this.address);
			customServiceMessage1.setExtraInfo(this.extraInfo);
			customServiceMessage1.setDescription(this.description);
			customServiceMessage1.setZoneName(this.zoneName);
			customServiceMessage1.setStatus(this.status);
			customServiceMessage1.setSendState(this.sendState);
			customServiceMessage1.setRemark(this.remark);
			customServiceMessage1.setAudioUrl(this.audioUrl);
			customServiceMessage1.setExtra(this.extra);
			customServiceMessage1.setText(this.text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return customServiceMessage1;
	}

	/**
	 * Returns true if the keyword appears in recipientId, text, name, description, zone name,
	 * remark, file base name or extension. Only text is also tried in upper and lower case, so
	 * text "Hello" matches "HELLO" and "hello" but not "hELLO"; the other fields need exact case.
	 * recipientId is checked first and has no default, so while it is null the call throws and the
	 * catch returns false, as it also does for a null keyword.
	 */
	@SuppressLint("DefaultLocale")
	public boolean matchesKeyword(String paramString) {
		try {
			if ((this.recipientId.contains(paramString)) || (this.text.contains(paramString))
					|| (this.text.toUpperCase().contains(paramString))
					|| (this.text.toLowerCase().contains(paramString))
					|| (this.name.contains(paramString))
					|| (this.description.contains(paramString))
					|| (this.zoneName.contains(paramString))
					|| (this.remark.contains(paramString))
					|| (this.fileBaseName.contains(paramString))
					|| (this.fileExtension.contains(paramString))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
