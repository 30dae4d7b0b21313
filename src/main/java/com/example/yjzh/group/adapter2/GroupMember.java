/*
 * Holds one group's data as plain properties together with the member list. setMembers also builds
 * joinedIds, a comma-separated string of member names that leaves out the current account's name,
 * and findMember looks a member up by name.
 */
package com.example.yjzh.group.adapter2;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMember {
	
	/**
	 * String fields start as empty strings, so getters return null only after a setter has been
	 * given null.
	 */
	private String userId = "";
	private String account = "";
	private String name = "";
	private String avatarPath = "";
	private String avatarUrl = "";
	private String localPath = "";
	
	private int maxCount = 100;

	private String thumbUrl = "";
	private String thumbPath = "";
	
	private String joinedIds = "";
	
	private List members = new ArrayList();
	
	private int role = 0;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getJoinedIds() {
		return joinedIds;
	}

	public void setJoinedIds(String joinedIds) {
		this.joinedIds = joinedIds;
	}

	public List getMembers() {
		return members;
	}

	/**
	 * Each name is appended with a leading comma, and the first comma is then removed. For names
	 * a, me, b with current account me, ids goes from ",a,b" to "a,b"; an empty list gives "". If
	 * any step throws, joinedIds keeps its old value, but the list is still stored by reference.
	 */
	public void setMembers(List members) {
		try{
			String ids = "";
			for(int i=0;i<members.size();i++){
				if(!((ContactInfo) members.get(i)).getName().equals(AccountStore.getCurrentAccount().getName())){
					ids = ids + ","+((ContactInfo) members.get(i)).getName();
				}
			}
			this.joinedIds = ids.replaceFirst(",", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		this.members = members;
	}
	
	/**
	 * Returns the first member whose getName equals account, or null when none matches, the list
	 * is empty or the scan throws.
	 */
	public ContactInfo findMember(String account){
		ContactInfo contact = null;
		try{
			for(int i=0;i<this.members.size();i++){
				if(account.equals(((ContactInfo) this.members.get(i)).getName())){
					contact = (ContactInfo) this.members.get(i);
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return contact;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
