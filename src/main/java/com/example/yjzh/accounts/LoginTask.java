/*
 * Background login request: sends the login name and password to the server, turns the "options"
 * object of the JSON reply into a ContactInfo, remembers the login name for the next launch, and
 * hands the account to LoginSuccessTask on the main thread. A server message, an empty reply and
 * any exception are each shown as a toast on the login screen.
 */
package com.example.yjzh.accounts;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

import java.net.URLEncoder;

class LoginTask implements Runnable {
	final Login loginActivity;
	final String loginName;
	final String password;

	LoginTask(Login loginActivity, String loginName, String password) {
		this.loginActivity = loginActivity;
		this.loginName = loginName;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			// Both values are URL-encoded as UTF-8, so characters such as "&" or spaces cannot
			// break up the query string.
			String s = ServerClient
					.fetchApiRaw("Home/DoLogin?login=" + URLEncoder.encode(loginName, "UTF-8")
							+ "&password=" + URLEncoder.encode(password, "UTF-8"));
			if (!TextUtils.isEmpty(s)) {
				JSONObject jsonObject = new JSONObject(s);
				// isNull is true when "options" is missing or JSON null; the server's "msg" text
				// is shown instead.
				boolean isNull = jsonObject.isNull("options");
				if (isNull == true) {
					loginActivity.showToastOnActivity(jsonObject.getString("msg"));
				} else {
					JSONObject dataObject = jsonObject.getJSONObject("options");
					ContactInfo account = new ContactInfo();
					// getString and getInt throw JSONException for an absent key, which ends in
					// the catch below as a login failure.
					account.setPosition(dataObject.getInt("Gender"));
					account.setEmail(dataObject.getString("HeadImg"));
					// The same ID fills both the name and the user id; the name is what
					// AccountStore.isLoggedIn tests.
					account.setName(dataObject.getString("ID"));
					account.setPhone(dataObject.getString("NickName"));
					account.setUserId(dataObject.getString("ID"));
					account.setCompany(dataObject.getString("Signature"));
					// Uses the typed login name rather than a server value; AccountStore saves it
					// under "loginName".
					account.setHeadUrl(loginName);
					account.setDepartment(dataObject.getString("Token"));
					
					account.setPinyin(dataObject.getString("schoolID"));
					account.setPinyinInitials(dataObject.getString("schoolName"));
					account.setExtra(dataObject.getString("enrollmentyear"));
					account.setSearchKey(dataObject.getString("birthDay"));
					account.setSortKey(dataObject.getString("constellation"));
					account.setZipCode(dataObject.getString("schoolDepart"));
					account.setBirthday(dataObject.getString("birthplace"));
					account.setAddress(dataObject.getString("lovestatus"));
					account.setNote(dataObject.getString("edu"));
					account.setFlag(dataObject.getInt("con"));
					account.setContactsRaw(dataObject.getString("picalbum"));
					
					account.setNickname(dataObject.getString("RemarkNick"));
					
					SharedPreferences infoSp = loginActivity.getSharedPreferences("LoginName", loginActivity.MODE_PRIVATE);
					SharedPreferences.Editor editor = infoSp.edit();
					editor.putString("name", loginName);
					editor.commit();
					
					loginActivity.runOnUiThread(new LoginSuccessTask(this, account));
				}
			} else {
				loginActivity.showToastOnActivity("网络错误");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			loginActivity.showToastOnActivity("登录失败");
		}
	}
}
