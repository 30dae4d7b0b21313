package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in server (see ChatServer): one request, with its query, form and multipart fields.
 */
public class Request {
	/** the path without its leading slashes, e.g. "Home/FileUpload" */
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	/** multipart file parts: field name → file name and bytes */
	public final Map<String, String> fileNames = new HashMap<String, String>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final byte[] body;

	Request(HttpExchange exchange) throws Exception {
		path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
		parseQuery(exchange.getRequestURI().getRawQuery());
		body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.UTF_8));
		} else if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(type.substring(type.indexOf("boundary=") + 9).replaceFirst(";.*", "").replace("\"", "").trim());
		}
	}

	/** the field's value, or "" when it is missing */
	public String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public int getInt(String name, int fallback) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void parseQuery(String query) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void parseMultipart(String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String marker = "--" + boundary;
		int start = text.indexOf(marker);
		while (start >= 0) {
			int headerStart = start + marker.length() + 2;
			int headerEnd = text.indexOf("\r\n\r\n", headerStart);
			int next = text.indexOf("\r\n" + marker, headerEnd < 0 ? headerStart : headerEnd);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(text.substring(headerStart, headerEnd).getBytes(StandardCharsets.ISO_8859_1),
					StandardCharsets.UTF_8);
			byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name != null && fileName != null) {
				fileNames.put(name, fileName);
				files.put(name, content);
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next + 2;
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + name.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
