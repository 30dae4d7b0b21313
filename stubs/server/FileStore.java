package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in server (see ChatServer): uploaded files, kept in memory and served back at
 * http://server.example/Upload/&lt;n&gt;/&lt;name&gt;, the name as it came (the app shows the address's last
 * part as the file's name, and encodes that part when it downloads).
 */
public class FileStore {
	public static final String BASE_URL = "http://server.example/";

	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private static final AtomicInteger counter = new AtomicInteger();

	static void register() {
		// parts: aaa = the file, bbb = its name; the answer is the file's address
		ChatServer.route("Home/FileUpload", request -> {
			byte[] content = request.files.get("aaa");
			if (content == null) {
				return "";
			}
			String name = request.get("bbb");
			return put(name.isEmpty() ? request.fileNames.get("aaa") : name, content);
		});
	}

	/** Keeps a file and answers its address. */
	public static String put(String name, byte[] content) {
		String path = "Upload/" + counter.incrementAndGet() + "/" + name.replaceAll("[/\\\\]", "_");
		files.put(path, content);
		return BASE_URL + path;
	}

	static byte[] serve(String path) {
		return files.get(URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8));
	}
}
