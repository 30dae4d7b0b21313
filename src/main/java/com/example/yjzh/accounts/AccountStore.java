/*
 * Keeps the signed-in user as one static ContactInfo that every caller shares, and mirrors it in
 * the private "accounts" SharedPreferences file. loadAccount rebuilds the in-memory account from
 * that file, saveAccount writes it back, and clearAccount blanks both. All three catch and print
 * exceptions instead of throwing them. Each preference key is tied to one ContactInfo accessor,
 * and saveAccount and loadAccount use the same pairing in opposite directions, so a change on one
 * side needs the matching change on the other. Being logged in means only that the account's name
 * value, stored under the "ID" key, is non-empty.
 */
package com.example.yjzh.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;

public class AccountStore {
	/* 登录用户信息 */
	private static ContactInfo currentAccount = new ContactInfo();

	public static ContactInfo getCurrentAccount() {
		return currentAccount;
	}

	public static void setCurrentAccount(ContactInfo account) {
		// Stores the caller's object itself, so later changes the caller makes to it are seen by
		// every reader of getCurrentAccount.
		currentAccount = account;
	}

	public static void clearAccount(Context context) {
		try {
			SharedPreferences infoSp = context.getSharedPreferences("accounts", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = infoSp.edit();
			// Keys are overwritten with empty strings and zeros rather than removed; because
			// loadAccount ignores an empty "ID", this alone keeps the next launch signed out.
			editor.putString("ID", "");
			editor.putInt("gender", 0);
			editor.putString("nickName", "");
			editor.putString("remark", "");
			editor.putString("headImg", "");
			editor.putString("signature", "");
			editor.putString("loginName", "");
			editor.putString("Token", "");
			editor.putString("schoolID", "");
			editor.putString("schoolName", "");
			editor.putString("birthdayDate", "");
			editor.putString("constellations", "");
			editor.putString("hometown", "");
			editor.putString("lovestate", "");
			editor.putString("department", "");
			editor.putString("qualifications", "");
			editor.putString("admissiondate", "");
			editor.putString("photos", "");
			editor.putString("remarkNick", "");
			editor.putInt("con", 0);
			// commit writes synchronously, so the blanked values are on disk before the in-memory
			// account is reset on the next line.
			editor.commit();
			// A fresh empty object, not null, keeps isLoggedIn false without any null check.
			setCurrentAccount(new ContactInfo());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveAccount(Context context) {
		try {
			// The write is skipped when nobody is logged in, so calling this after a logout leaves
			// the cleared file untouched.
			if (isLoggedIn()) {
				SharedPreferences infoSp = context.getSharedPreferences(
						"accounts", context.MODE_PRIVATE);
				SharedPreferences.Editor editor = infoSp.edit();
				editor.putInt("gender", currentAccount.getPosition());
				// The name value goes under "ID"; loadAccount reads "ID" back into setName and
				// tests it for emptiness, so this pairing decides whether a saved session is
				// restored.
				editor.putString("ID", currentAccount.getName());
				editor.putString("nickName", currentAccount.getPhone());
				editor.putString("remark", currentAccount.getUserId());
				editor.putString("headImg", currentAccount.getEmail());
				editor.putString("signature", currentAccount.getCompany());
				editor.putString("loginName", currentAccount.getHeadUrl());
				editor.putString("Token", currentAccount.getDepartment());
				editor.putString("schoolID", currentAccount.getPinyin());
				editor.putString("schoolName", currentAccount.getPinyinInitials());
				editor.putString("birthdayDate", currentAccount.getSearchKey());
				editor.putString("constellations", currentAccount.getSortKey());
				editor.putString("hometown", currentAccount.getBirthday());
				editor.putString("lovestate", currentAccount.getAddress());
				editor.putString("department", currentAccount.getZipCode());
				editor.putString("qualifications", currentAccount.getNote());
				editor.putString("admissiondate", currentAccount.getExtra());
				editor.putString("photos", currentAccount.getContactsRaw());
				editor.putString("remarkNick", currentAccount.getNickname());
				editor.putInt("con", currentAccount.getFlag());
				editor.commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void loadAccount(Context context) {
		try 
		{
			SharedPreferences infoSp = context.getSharedPreferences("accounts", context.MODE_PRIVATE);
			// Every read has a default of "" or 0, so a missing file or key yields empty values
			// instead of an exception.
			String ID = infoSp.getString("ID", "");
			String nickName = infoSp.getString("nickName", "");
			String remark = infoSp.getString("remark", "");
			String headImg = infoSp.getString("headImg", "");
			String signature = infoSp.getString("signature", "");
			String loginName = infoSp.getString("loginName", "");
			String Token = infoSp.getString("Token", "");

			int gender = infoSp.getInt("gender", 0);
			String schoolID = infoSp.getString("schoolID", "");
			String schoolName = infoSp.getString("schoolName", "");
			String birthdayDate = infoSp.getString("birthdayDate", "");
			String constellations = infoSp.getString("constellations", "");
			String hometown = infoSp.getString("hometown", "");
			String lovestate = infoSp.getString("lovestate", "");
			String department = infoSp.getString("department", "");
			String qualifications = infoSp.getString("qualifications", "");
			String admissiondate = infoSp.getString("admissiondate", "");
			String remarkNick = infoSp.getString("remarkNick", "");
			String photos = infoSp.getString("photos", "");
			int con = infoSp.getInt("con", 0);
			
			// When "ID" is empty nothing is replaced and currentAccount keeps what it held; after
			// clearAccount, for example, it stays the empty account.
			if (!TextUtils.isEmpty(ID)) {
				ContactInfo account = new ContactInfo();
				account.setPosition(gender);
				account.setEmail(headImg);
				account.setName(ID);
				account.setPhone(nickName);
				account.setUserId(remark);
				account.setCompany(signature);
				account.setHeadUrl(loginName);
				account.setDepartment(Token);
				
				account.setPinyin(schoolID);
				account.setPinyinInitials(schoolName);
				account.setSearchKey(birthdayDate);
				account.setSortKey(constellations);
				account.setBirthday(hometown);
				account.setAddress(lovestate);
				account.setZipCode(department);
				account.setNote(qualifications);
				account.setExtra(admissiondate);
				account.setContactsRaw(photos);
				account.setNickname(remarkNick);
				account.setFlag(con);
				setCurrentAccount(account);
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static Boolean isLoggedIn()
	{
		// TextUtils.isEmpty is true for both null and "", so either value reads as logged out.
		if(!TextUtils.isEmpty(currentAccount.getName()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
