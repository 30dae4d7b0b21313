/*
 * Blocking HTTP POST helpers built on Apache HttpClient that add a fixed base address in front of
 * the given route. Each call creates its own DefaultHttpClient, sends one request and returns the
 * body only when the status is 200. Any other status, and any caught exception, yields an empty
 * string, so a caller cannot tell a failure from an empty reply. uploadFile sends a multipart form
 * holding a file and its name, postFile sends raw file bytes, and postForm and postFormList send
 * URL-encoded name-value pairs. These calls block, so Android callers must run them off the main
 * thread.
 */
package com.example.yjzh.bll;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	public HttpHelper() {

	}

	public static String uploadFile(String fileName) {
		String baseUrl = "http://server.example/";// 服务器
		HttpPost httppost = null;
		HttpResponse response = null;
		HttpEntity entity = null;
		HttpClient client = null;
		String result = "";

		try {
			String url = baseUrl + "/Home/FileUpload";
			httppost = new HttpPost(url);
			client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET,
					Charset.forName("UTF-8"));
			File f = new File(fileName);
			MultipartEntity reqEntity = new MultipartEntity();
			// The multipart body has two parts: the file contents and the file's bare name as a
			// UTF-8 text part, so names with non-ASCII characters are preserved.
			reqEntity.addPart("aaa", new FileBody(f));// 文件对象
			reqEntity.addPart("bbb", new StringBody(f.getName(),
					Charset.forName("UTF-8")));
			httppost.setEntity(reqEntity);
			HttpContext localContext = new BasicHttpContext();
			response = client.execute(httppost, localContext);

			// The body is read only on a 200 status; any other status leaves result empty.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				String response_temp = EntityUtils.toString(entity);
				result += response_temp;
			}
		} catch (Throwable e) {
			// Catching Throwable means that even Errors end in an empty result instead of
			// propagating.
			e.printStackTrace();
		}
		return result;
	}

	public static String postFile(String route, String filePath) {
		HttpPost httppost = null;
		HttpResponse response = null;
		HttpEntity entity = null;
		HttpClient client = null;

		String baseUrl = "http://server.example/";
		// The route is appended to the base exactly as given, so it should not begin with a slash.
		String url = baseUrl + route;

		String result = "";
		try {
			httppost = new HttpPost(url);
			client = new DefaultHttpClient();

			// The request body is the raw file streamed as application/octet-stream, with no part
			// name or file name.
			httppost.setEntity(new FileEntity(new File(filePath), "application/octet-stream"));
			HttpContext localContext = new BasicHttpContext();
			response = client.execute(httppost, localContext);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				String response_temp = EntityUtils.toString(entity);
				result += response_temp;
			}
		} catch (Throwable e) {
			// Like uploadFile, this catches Throwable and returns "" on any failure.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * postForm 通过post方式，向指定URL发送一个表单
	 */
	public static String postForm(String url, List params) {

		String baseUrl = "http://server.example/";
		// The url argument is a route relative to the base address; for example,
		// "Home/InsertErrorLog" is appended directly after the trailing slash.
		url = baseUrl + url;

		String result = "";
		// 创建httpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		// params must hold NameValuePair items, which UrlEncodedFormEntity encodes as UTF-8 form
		// fields; any other element type fails here and is caught below.
		try {
			// 设置请求的表单参数
			request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			// 发送post请求
			HttpResponse response = httpClient.execute(request);

			// 如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			// Only Exception is caught here, so an Error still propagates, although the finally
			// block runs first.
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases this per-call client's
			// connections whether the post succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return result;

	}

	/**
	 * postForm 通过post方式，向指定URL发送一个表单，参数由List组成
	 */
	public static String postFormList(String url, List params) {

		// This follows the same steps as postForm: prefix the base address, post params as a UTF-8
		// form, return the body on a 200 status and shut the client down afterwards.
		String baseUrl = "http://server.example/";
		url = baseUrl + url;

		String result = "";
		// 创建httpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		try {
			// 设置请求的表单参数
			request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			// 发送post请求
			HttpResponse response = httpClient.execute(request);

			// 如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result += EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases this call's client in every case, including after a caught exception.
			httpClient.getConnectionManager().shutdown();
		}
		return result;

	}

}
