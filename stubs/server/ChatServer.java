package server;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's server, which can't be had: a small working replacement on loopback.
 * One HTTP server on 127.0.0.1 port 80 answers every host the app calls (stubs/hosts maps
 * them to 127.0.0.1), and PushServer is the push socket that Home/GetSocketSetModel names.
 * All data lives in memory, in the *Api classes beside this one, one class per part of the app.
 * Paths are matched without regard to case, as the app spells some of them both ways.
 */
public class ChatServer {

	private static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private static HttpServer http;
	static InetAddress address;

	public static void route(String path, Route route) {
		routes.put(path.toLowerCase(), route);
	}

	/** Starts both servers once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		// the address the app's server names resolve to (stubs/hosts: 127.0.0.1)
		address = InetAddress.getByName("api.chatapp.example");
		PushServer.start();
		CoreApi.register();
		FileStore.register();
		FriendsApi.register();
		ContactsApi.register();
		AccountsApi.register();
		DutyApi.register();
		CallsApi.register();
		NoticeApi.register();
		PersonalApi.register();
		GroupsApi.register();
		ChatApi.register();
		http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("chatserver.port", 80)), 50);
		http.createContext("/", ChatServer::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	private static void serve(HttpExchange exchange) {
		try {
			Object answer = null;
			int status = 404;
			try {
				Request request = new Request(exchange);
				Route route = routes.get(request.path.toLowerCase());
				answer = route != null ? route.handle(request) : FileStore.serve(request.path);
				status = answer == null ? 404 : 200;
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
			}
			byte[] bytes = answer instanceof byte[] ? (byte[]) answer
					: String.valueOf(answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
			String text = answer instanceof byte[] ? "" : String.valueOf(answer).trim();
			exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
					: text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}
}
