package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in server (see ChatServer): uploaded files, kept in memory and served back at
 * http://server.example/Upload/&lt;n&gt;_&lt;name&gt;.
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
		String path = "Upload/" + counter.incrementAndGet() + "_" + name.replaceAll("[^\\w.\\-]", "_");
		files.put(path, content);
		return BASE_URL + path;
	}

	static byte[] serve(String path) {
		return files.get(path);
	}
}
