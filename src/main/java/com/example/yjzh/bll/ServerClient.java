/*
 * Static HTTP helpers for the chat backend: three GET fetchers that return the response body as a
 * string, and POST senders for private and group messages. Each call makes its own
 * DefaultHttpClient and blocks until the server answers, so callers such as the version-check
 * tasks run them on worker threads. Every method returns the empty string when the status is not
 * 200 or when anything throws, so callers cannot tell an error from an empty body.
 */
package com.example.yjzh.bll;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ServerClient {

	/*
	 * 获取服务端的数据，将json格式的信息，直接作为string的形式返回
	 * path：请求服务端的方法
	 */
	public static String fetchApi(String path){
		// Stays empty unless the status is exactly 200. Any exception is logged and also yields
		// the empty string.
		String result = "";
		try {
			String serverUrl = "http://api.chatapp.example/";
	        HttpGet httpGet = new HttpGet(serverUrl + path + CommonUtil.emptyIfBlank(path));
	        HttpClient httpClient = new DefaultHttpClient();
	        HttpResponse response = httpClient.execute(httpGet);
	        
	        if(response.getStatusLine().getStatusCode() == 200)
	        {
				String strResult = EntityUtils.toString(response.getEntity());
				result = strResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return result;
	}
	
	/*
	 * 获取服务端的升级数据，将json格式的信息，直接作为string的形式返回
	 * path：请求服务端的更新地址
	 */
	public static String fetchUpdateInfo(String path){
		// Same as fetchApi, but sent to the update host. The version-check tasks call it with
		// Home/GetAppVersion.
		String result = "";
		try {
			String serverUrl = "http://update.chatapp.example/";
	        HttpGet httpGet = new HttpGet(serverUrl + path + CommonUtil.emptyIfBlank(path));
	        HttpClient httpClient = new DefaultHttpClient();
	        HttpResponse response = httpClient.execute(httpGet);
	        
	        if(response.getStatusLine().getStatusCode() == 200)
	        {
				String strResult = EntityUtils.toString(response.getEntity());
				result = strResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return result;
	}
	
	/*
	 * 获取服务端的返回数据
	 * path：请求服务端的方法
	 */
	public static String fetchApiRaw(String path){
		// Same request and result rules as fetchApi.
		String result = "";
		try {
			String serverUrl = "http://api.chatapp.example/";
	        HttpGet httpGet = new HttpGet(serverUrl + path + CommonUtil.emptyIfBlank(path));
	        HttpClient httpClient = new DefaultHttpClient();
	        HttpResponse response = httpClient.execute(httpGet);
	        
	        if(response.getStatusLine().getStatusCode() == 200)
	        {
				String strResult = EntityUtils.toString(response.getEntity());
				result = strResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	    return result;
	}
	
	/*
	 * 发送留言
	 */
	@SuppressLint("SimpleDateFormat")
	public static String sendLeaveMessage(String type,String userid,String friendId,
										  String msgStr,String length){
		// Posts a private message as a UTF-8 form. This five-argument form sends yt as an empty
		// string.
		String restult = "";
		String strurl = "http://api.chatapp.example/" + "Chat/LeaveMessagePost";		
		HttpClient client = new DefaultHttpClient(); 
		HttpPost post = new HttpPost(strurl);
	    String dateSign="";
		try {
			// A new SimpleDateFormat is made per call because the class is not thread-safe. The
			// timestamp comes from the device clock in its default time zone, at second precision.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        dateSign = df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}  		
		// These parameter names are the server's form field names and must match them exactly.
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("friendid",friendId));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("strText",msgStr));
		params.add(new BasicNameValuePair("length",length));
		params.add(new BasicNameValuePair("serverdate",dateSign));
		params.add(new BasicNameValuePair("yt",""));
		try {
			post.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
			HttpResponse httpResponse = client.execute(post);
			if ( httpResponse.getStatusLine().getStatusCode() == 200){
				String postResult = EntityUtils.toString(httpResponse.getEntity());
				restult+=postResult; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the client's connections whether or
			// not the post succeeded.
			client.getConnectionManager().shutdown();
		}
		return restult;
	}
	
	/*
	 * 发送留言
	 */
	@SuppressLint("SimpleDateFormat")
	public static String sendLeaveMessage(String type,String userid,String friendId,
			  String msgStr,String length, String yt){
		
		// Overload that passes yt through and is otherwise identical to the five-argument version.
		String restult = "";
		String strurl = "http://api.chatapp.example/" + "Chat/LeaveMessagePost";		
		HttpClient client = new DefaultHttpClient(); 
		HttpPost post = new HttpPost(strurl);
		String dateSign="";
		
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateSign = df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}  		
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("friendid",friendId));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("strText",msgStr));
		params.add(new BasicNameValuePair("length",length));
		params.add(new BasicNameValuePair("serverdate",dateSign));
		params.add(new BasicNameValuePair("yt",yt));
		
		try {
			post.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
			HttpResponse httpResponse = client.execute(post);
			if ( httpResponse.getStatusLine().getStatusCode() == 200){
				String postResult = EntityUtils.toString(httpResponse.getEntity());
				restult+=postResult; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return restult;
	}
	
	/*
	 *发送群聊 
	 */
	@SuppressLint("SimpleDateFormat")
	public static String sendGroupMessage(String type, String userid,
			String groupId, String msgStr, String length) {
		// Group variant: posts to the group endpoint with groupid instead of friendid, and sends
		// the timestamp under serDate rather than serverdate.
		String restult = "";
		String strurl = "http://api.chatapp.example/" + "Chat/AddT_U_GroupLyPost";		
		HttpClient client = new DefaultHttpClient(); 
		HttpPost post = new HttpPost(strurl);
	    String serDate="";
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			serDate = df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}  		
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("groupid",groupId));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("strText",msgStr));
		params.add(new BasicNameValuePair("length",length));
		params.add(new BasicNameValuePair("serDate",serDate));
		params.add(new BasicNameValuePair("yt",""));
		try {
			post.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
			HttpResponse httpResponse = client.execute(post);
			if ( httpResponse.getStatusLine().getStatusCode() == 200){
				String postResult = EntityUtils.toString(httpResponse.getEntity());
				restult+=postResult; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return restult;
	}
	
	/*
	 *发送群聊 
	 */
	@SuppressLint("SimpleDateFormat")
	public static String sendGroupMessage(String type, String userid,
			String groupId, String msgStr, String length, String yt) {
		// Overload that passes yt through and sends the same request otherwise.
		String restult = "";
		String strurl = "http://api.chatapp.example/" + "Chat/AddT_U_GroupLyPost";		
		HttpClient client = new DefaultHttpClient(); 
		HttpPost post = new HttpPost(strurl);
		String serDate="";
		
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			serDate = df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}  		
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();  
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("groupid",groupId));
		params.add(new BasicNameValuePair("type",type));
		params.add(new BasicNameValuePair("strText",msgStr));
		params.add(new BasicNameValuePair("length",length));
		params.add(new BasicNameValuePair("serDate",serDate));
		params.add(new BasicNameValuePair("yt",yt));
		
		try {
			post.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
			HttpResponse httpResponse = client.execute(post);
			if ( httpResponse.getStatusLine().getStatusCode() == 200){
				String postResult = EntityUtils.toString(httpResponse.getEntity());
				restult+=postResult; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return restult;
	}
	

}
